package app.edit.callbacks

import app.base.BaseActivity
import toast.ToastUtils
import com.dalmenex.virtual.api.model.ETVoiceModel
import com.dalmenex.virtual.ui.edit.EditTextActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal suspend fun EditTextActivity.loadVoices(
    string: String,
    vm: Ref.IntRef,
    limit: String,
    statusFilter: String,
    filterBy: String
) {
    var scheduled = false
    try {
        val voice: ETVoiceModel = unusedLazy.value.generateVoice(
            string,
            vm.element,
            limit,
            statusFilter,
            filterBy
        )

        // A null dag_run_id schedules nothing. Otherwise EditTextLaunchTask is handed the id with
        // a 2000L delay argument.
        val status = voice.dag_run_id;
        if(status != null) {
            showLoading("")
            util.AppUtils.schedule(this, 2000L, EditTextLaunchTask(this, string, status, 0))
            scheduled = true
        }
    } catch (e: Exception) {
        // An exception with no message shows no toast.
        e.message?.let { ToastUtils.show(it) }
    } finally {
        // Runs after a null id and failure; a scheduled task keeps the loading up until it ends.
        if (!scheduled) dismissLoading()
    }
}

/** Starts loadVoices (the voice generation) from Java: EditTextActivity.generateVoice. */
class VoiceListLoader(
    val activity: EditTextActivity,
    val elementId: String,
    val speed: Ref.IntRef,
    val voiceId: String,
    val text: String,
    val ssml: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = activity.loadVoices(elementId, speed, voiceId, text, ssml)
}
