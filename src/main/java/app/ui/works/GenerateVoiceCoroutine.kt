/*
 * Asks the repository to generate the voice, posts "generateVoice" on the "voiceDataChange" bus,
 * then closes the activity.
 */
package app.ui.works

import com.dalmenex.virtual.api.model.MyVoicePutInfo
import com.dalmenex.virtual.ui.works.MakeVoiceActivity
import com.dalmenex.virtual.ui.works.getRepository
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.CoroutineScope
import toast.ToastUtils

internal suspend fun MakeVoiceActivity.generateVoice(creation: MyVoicePutInfo) {
    try {
        getRepository().generateVoice(creation)
        // The post happens only after generation succeeds, so listeners are never told about a
        // failed request.
        LiveEventBus.get<String>("voiceDataChange").post("generateVoice")
        this.finish()
    } catch (e: Exception) {
        e.message?.let { ToastUtils.show(it) }
    } finally {
        // Loading is dismissed on success and on failure alike.
        this.dismissLoading()
    }
}

/** Starts generateVoice from Java: MakeVoiceCallback 3. */
class GenerateVoiceCoroutine(val activity: MakeVoiceActivity, val creation: MyVoicePutInfo) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = activity.generateVoice(creation)
}
