package app.edit.callbacks

import android.app.Activity
import android.content.Intent
import util.AppUtils
import com.dalmenex.virtual.net.BizException
import com.dalmenex.virtual.ui.edit.EditTextActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.CoroutineScope
import toast.ToastUtils

/**
 * 语音试听协程
 * 包含首次调用 + errCode 为 1 时的重试逻辑
 * 重试通过延迟 2 秒投递 EditTextLaunchTask 实现
 */
internal suspend fun EditTextActivity.voiceTryListenCoroutine(elementId: String, runId: String) {
    try {
        val model = repository.value.getVoice(elementId, runId)
        val url = model.voice_try_listening_wav_url
        // A null URL neither saves nor plays; it only ends the loading indicator.
        if (url == null) dismissLoading()
        if (url != null) {
            editData.voiceUrl = url
            // The snapshot is taken after voiceUrl is set, so savedData already holds the new URL.
            savedData = editData.copy()
            dismissLoading()
            if (saveRequested) {
                // 保存模式：含 voiceUrl 直接广播并回传
                LiveEventBus.get<Any>("outEditDataModel")
                    .post(editData)
                setResult(Activity.RESULT_OK, Intent())
                finish()
            } else {
                playPreview(url)
            }
        }
    } catch (e: BizException) {
        // Loading stays up on errCode 1; the retry task carries the same elementId and runId.
        if (e.errCode == 1) {
            val task = EditTextLaunchTask(this@voiceTryListenCoroutine, elementId, runId, 1)
            AppUtils.schedule(this@voiceTryListenCoroutine, 2000L, task)
        } else {
            e.message?.let { ToastUtils.show(it) }
            dismissLoading()
        }
    } catch (e: Exception) {
        e.message?.let { ToastUtils.show(it) }
        dismissLoading()
    }
}

/** Starts voiceTryListenCoroutine from Java: EditTextLaunchTask. */
class VoiceTryListenCoroutine(val activity: EditTextActivity, val elementId: String, val runId: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = activity.voiceTryListenCoroutine(elementId, runId)
}
