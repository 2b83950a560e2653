/*
 * Renames a voice work on the server, then copies the new name into the row's model and redraws
 * only that row.
 */
package app.ui.works

import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.MyVoiceModel
import com.dalmenex.virtual.ui.works.WorkVoiceFragment
import toast.ToastUtils
import kotlinx.coroutines.CoroutineScope

/** Renames a voice work; Java starts it with launch. */
class RenameVoiceCoroutine(val fragment: WorkVoiceFragment, val position: Int, val name: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = fragment.renameVoice(position, name)
}

suspend fun WorkVoiceFragment.renameVoice(position: Int, voiceName: String) {
    try {
        val model = adapter.getItem(position) as MyVoiceModel
        voiceRepository.value.renameVoice(model.creation_id.toString(), voiceName)
        // The local model changes only after renameVoice returns, so a failed request leaves the
        // shown name as it was and toasts the error message.
        model.creation_name = voiceName
        adapter.items[position] = model
        adapter.notifyItemChanged(position)
        ToastUtils.show(R.string.voice_edit_alert_rename_tip)
    } catch (e: Exception) {
        ToastUtils.show(e.message)
    }
}
