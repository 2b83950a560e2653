/*
 * Copies the voice work at an adapter position through the repository and inserts the returned
 * copy directly below it. CopyVoiceCoroutine wraps the suspend extension as a suspend
 * (CoroutineScope) -> Unit and ignores the scope argument.
 */
package app.ui.works

import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.MyVoiceIdResultModel
import com.dalmenex.virtual.api.model.MyVoiceModel
import com.dalmenex.virtual.ui.works.WorkVoiceFragment
import toast.ToastUtils
import kotlinx.coroutines.CoroutineScope

/** Copies a voice work below its row; Java starts it with launch. */
class CopyVoiceCoroutine(val fragment: WorkVoiceFragment, val position: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = fragment.copyVoice(position)
}

internal suspend fun WorkVoiceFragment.copyVoice(position: Int) {
    try {
        val data = this.adapter.getItem(position) as MyVoiceModel
        val resultModel = this.voiceRepository.value.copyVoice(data.creation_id.toString()) as MyVoiceIdResultModel?
        if ((resultModel?.creation_id ?: 0) == 0) {
            ToastUtils.show(R.string.http_data_explain_error)
        } else {
            // The copy keeps every field of the original except the new id; its status is reset to
            // 0 and a fixed suffix is added to its name.
            val copyData = data.copy(creation_id = resultModel!!.creation_id!!)
            copyData.creation_status = 0
            copyData.creation_name = copyData.creation_name + "副本"
            this.adapter.insertItem(position + 1, copyData)
            ToastUtils.show(R.string.works_alert_copy_tip)
        }
    } catch (e: Exception) {
        ToastUtils.show(e.message)
    }
}
