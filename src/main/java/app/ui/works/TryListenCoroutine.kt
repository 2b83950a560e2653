/*
 * Submits a try-listen request, and when a run id comes back, shows the default loading view and
 * schedules fetchVoiceUrl for that id two seconds later.
 */
package app.ui.works

import androidx.lifecycle.lifecycleScope
import util.AppUtils
import com.dalmenex.virtual.api.model.TryListenModel
import com.dalmenex.virtual.ui.works.MakeVoiceActivity
import kotlinx.coroutines.launch
import app.base.BaseActivity.Companion.showDefaultLoading
import kotlinx.coroutines.CoroutineScope
import toast.ToastUtils

suspend fun MakeVoiceActivity.tryListen(model: TryListenModel) {
    try {
        val runId = repository.tryVoice(model)
        runId.dag_run_id?.let {
            showDefaultLoading()
            AppUtils.schedule(this, 2000L) {
                lifecycleScope.launch { fetchVoiceUrl(it) }
            }
        }
    } catch (e: Exception) {
        e.message?.let { ToastUtils.show(it) }
    }finally {
        // Being in finally, resetState runs on every path, including right after a successful
        // schedule and so before the scheduled fetch starts.
        resetState()
    }
}

/** Runs tryListen in a coroutine: MakeVoiceActivity.generateVoice. */
class TryListenCoroutine(val activity: MakeVoiceActivity, val model: TryListenModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = activity.tryListen(model)
}
