/*
 * Fetches the user's custom voices and then the general voice list, appends both to the activity's
 * voiceList, and hands that list to voiceAdapter after a 500 ms scheduled delay. Custom voices are
 * flagged voice_customize and come first.
 */
package app.ui.works

import util.AppUtils
import com.dalmenex.virtual.R
import com.dalmenex.virtual.ui.works.ChooseWorkVoiceActivity
import com.dalmenex.virtual.widget.StatusLayout
import kotlinx.coroutines.CoroutineScope
import toast.ToastUtils

internal suspend fun ChooseWorkVoiceActivity.loadVoiceList(showError: Boolean) {
    try {
        val customData = this.repository.value.myVoiceInfo()
        // Both requests finish before anything is added, so if either one throws, voiceList is
        // left as it was.
        val data = this.repository.value.voiceInfo(
            1,
            9999
        )
        customData.my_voice_list?.forEach {
            it.voice_customize = true
            // Items are appended to voiceList, which is not cleared here.
            this.voiceList.add(it)
        }
        data.voice_list?.let {
            this.voiceList.addAll(it)
        }
        // Delayed UI update on the activity
        AppUtils.schedule(this, 500L, Runnable {
            this.voiceAdapter.let {
                it.list = this.voiceList
                it.notifyDataSetChanged()
                // An empty list shows the status layout, but a non-empty one does not hide it
                // here.
                if (this.voiceList.isEmpty()) {
                    this.getStatusLayout()?.let { view -> view.show() }
                }
            }
        })
    } catch (e: Exception) {
        ToastUtils.show(e.message)
        // The status view changes only when showError is set; if items are already shown, the status
        // root is hidden so they stay visible.
        if (showError) {
            if (this.voiceAdapter.size() <= 0) {
                this.getStatusLayout()?.let { root -> root.show(R.string.status_layout_error_network) }
            } else {
                this.getStatusLayout()?.hideRoot()
            }
        }
        // The refresh is ended with false whether or not showError is set.
        this.getRefreshLayout()?.finishRefresh(false)
    }
}

/** Starts loadVoiceList from Java: ChooseWorkVoiceActivity.updateList. */
class LoadVoiceListCoroutine(val activity: ChooseWorkVoiceActivity, val showError: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = activity.loadVoiceList(showError)
}
