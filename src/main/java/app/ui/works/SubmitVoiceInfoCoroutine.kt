package app.ui.works

import com.dalmenex.virtual.api.model.MyVoicePutInfo
import com.dalmenex.virtual.ui.works.MakeVoiceActivity
import com.dalmenex.virtual.ui.works.getRepository
import kotlinx.coroutines.CoroutineScope
import toast.ToastUtils

internal suspend fun MakeVoiceActivity.submitVoiceInfo(
    creation: MyVoicePutInfo,
    onComplete: ((success: Boolean) -> Unit)?
) {
    try {
        val data = getRepository().saveVoice(creation)
        // Only a positive id replaces workId; a null or non-positive id leaves it unchanged but
        // still reports success.
        data.creation_id?.let {
            if (it > 0) {
                this.workId = it.toString()
            }
        }
        onComplete?.invoke(true)
    } catch (e: Exception) {
        e.message?.let { ToastUtils.show(it) }
        onComplete?.invoke(false)
    }
}

/** Runs submitVoiceInfo in a coroutine: MakeVoiceActivity.submitVoice. */
class SubmitVoiceInfoCoroutine(
    val activity: MakeVoiceActivity,
    val creation: MyVoicePutInfo,
    val onComplete: ((Boolean) -> Any?)?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = activity.submitVoiceInfo(creation) { onComplete?.invoke(it) }
}
