/*
 * Deletes the voice work at a position on the server, then removes its row from the adapter and
 * shows the status layout once no rows are left.
 */
package app.ui.works

import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.MyVoiceModel
import com.dalmenex.virtual.ui.works.WorkVoiceFragment
import com.dalmenex.virtual.widget.StatusLayout
import toast.ToastUtils
import kotlinx.coroutines.CoroutineScope

/** Deletes a voice work and its row; Java starts it with launch. */
class DeleteVoiceCoroutine(val fragment: WorkVoiceFragment, val position: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = fragment.deleteVoice(position)
}

internal suspend fun WorkVoiceFragment.deleteVoice(position: Int) {
    try {
        val data = this.adapter.getItem(position) as MyVoiceModel
        // The row is removed only after this call returns; if it throws, the catch shows a toast
        // and the list stays unchanged.
        this.voiceRepository.value.deleteVoice(data.creation_id.toString())
        this.adapter.items.removeAt(position)
        // Removing from items before notifying keeps the adapter data and the view in step.
        this.adapter.notifyItemRemoved(position)
        ToastUtils.show(R.string.voice_edit_alert_delete_tip)
        if (this.adapter.size() <= 0) {
            this.statusLayout?.let {
                it.show()
            }
        }
    } catch (e: Exception) {
        ToastUtils.show(e.message)
    }
}
