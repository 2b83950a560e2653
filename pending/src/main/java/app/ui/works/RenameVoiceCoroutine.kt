package app.ui.works

import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.MyVoiceModel
import com.dalmenex.virtual.ui.works.WorkVoiceFragment
import toast.ToastUtils

suspend fun WorkVoiceFragment.renameVoice(position: Int, voiceName: String) {
    try {
        val model = adapter.getItem(position) as MyVoiceModel
        // The server rename runs first, so the local item and row change only if it returns
        // without throwing.
        moshiLazy.value.renameVoice(model.creation_id.toString(), voiceName)
        model.creation_name = voiceName
        adapter.items[position] = model
        adapter.notifyItemChanged(position)
        ToastUtils.show(R.string.voice_edit_alert_rename_tip)
    } catch (e: Exception) {
        ToastUtils.show(e.message)
    }
}
