package app.edit.callbacks

import util.AppUtils
import com.dalmenex.virtual.net.BizException
import com.dalmenex.virtual.ui.edit.AIEditActivity
import kotlinx.coroutines.CoroutineScope
import toast.ToastUtils

/** Java starts the trial with launch (AIEditGenerateTask). */
class ElementVoiceTrialCoroutine(val activity: AIEditActivity, val elementId: String, val dagRunId: String, val index: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = activity.elementVoiceTrialCoroutine(elementId, dagRunId, index)
}

/**
 * 给定 position 的单元素语音试听协程。
 * 包含首次试听 + errCode 为 1 时的重试逻辑。
 */
internal suspend fun AIEditActivity.elementVoiceTrialCoroutine(
    elementId: String,
    dagRunId: String,
    index: Int,
) {
    try {
        val model = repository.getVoice(elementId, dagRunId)
        val url = model.voice_try_listening_wav_url
        // A null URL neither saves nor plays; it only ends the loading indicator.
        if (url == null) dismissLoading()
        if (url != null) {
            // 更新 template 中对应元素的语音 URL
            template?.template_input?.get(index)!!.element_voiceUrl = url
            // editData follows the element only when it is the selected one.
            if (index == selectedIndex) {
                editData.voiceUrl = url
            }
            saveElement(index, null)
            dismissLoading()
            // generating decides whether the result is submitted or only previewed.
            if (generating) {
                submitTemplate()
            } else {
                openPreview()
            }
        }
    } catch (e: BizException) {
        // No dismissLoading on this path, so loading stays up across the retry.
        if (e.errCode == 1) {
            // 重试：2 秒后投递 AIEditGenerateTask
            AppUtils.schedule(this, 2000L, AIEditGenerateTask(this, elementId, dagRunId, index, 1))
        } else {
            e.message?.let { ToastUtils.show(it) }
            dismissLoading()
        }
    } catch (e: Exception) {
        e.message?.let { ToastUtils.show(it) }
        dismissLoading()
    }
}
