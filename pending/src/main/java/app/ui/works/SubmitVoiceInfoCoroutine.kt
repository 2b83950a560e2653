package app.ui.works

import com.dalmenex.virtual.api.model.MyVoiceIdResultModel
import com.dalmenex.virtual.api.model.MyVoicePutInfo
import com.dalmenex.virtual.ui.works.MakeVoiceActivity
import util.ToastUtils

internal suspend fun MakeVoiceActivity.submitVoiceInfo(
    creation: MyVoicePutInfo,
    onComplete: ((success: Boolean) -> Unit)?
) {
    try {
        val data = getPresenter().saveVoice(creation) as MyVoiceIdResultModel
        // Only a positive id replaces workUrl; a null or non-positive id leaves it unchanged but
        // still reports success.
        data.creation_id?.let {
            if (it > 0) {
                this.workUrl = it.toString()
            }
        }
        onComplete?.invoke(true)
    } catch (e: Exception) {
        e.message?.let { ToastUtils.show(it) }
        onComplete?.invoke(false)
    }
}
