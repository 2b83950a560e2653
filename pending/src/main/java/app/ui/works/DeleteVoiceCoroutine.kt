package app.ui.works

import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.MyVoiceModel
import com.dalmenex.virtual.ui.works.WorkVoiceFragment
import com.dalmenex.virtual.widget.StatusLayout
import toast.ToastUtils

internal suspend fun WorkVoiceFragment.deleteVoice(position: Int) {
    try {
        val data = this.adapter.getItem(position) as MyVoiceModel
        this.moshiLazy.value.deleteVoice(data.creation_id.toString())
        // The local removal comes after the server call, so a failed delete leaves the list and
        // adapter unchanged.
        this.adapter.items.removeAt(position)
        this.adapter.notifyItemRemoved(position)
        ToastUtils.show(R.string.voice_edit_alert_delete_tip)
        // Deleting the last item switches to the empty state.
        if (this.adapter.size() <= 0) {
            this.getStatusLayout()?.let {
                StatusLayout.showEmpty(it, 0, 3)
            }
        }
    } catch (e: Exception) {
        ToastUtils.show(e.message)
    }
}
