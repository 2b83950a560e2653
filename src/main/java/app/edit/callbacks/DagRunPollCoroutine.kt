package app.edit.callbacks

import util.AppUtils
import com.dalmenex.virtual.ui.edit.AIEditActivity
import app.base.BaseActivity.Companion.showDefaultLoading
import kotlin.jvm.internal.Ref
import toast.ToastUtils

/**
 * 声音生成协程。
 * 拿到 dag_run_id 后显示 loading，并延迟 2 秒投递 AIEditGenerateTask；
 * 异常时提示错误，最后总是关闭 loading。
 */
internal suspend fun AIEditActivity.dagRunPollCoroutine(
    elementId: String,
    speedHolder: Ref.IntRef,
    voiceId: String,
    text: String,
    ssml: String,
    position: Int,
) {
    try {
        try {
            // speedHolder is read once here, so later changes to it do not affect this request.
            val dagRunId = repository.generateVoice(elementId, speedHolder.element, voiceId, text, ssml).dag_run_id
            // A null dag_run_id schedules nothing and shows no message.
            if (dagRunId != null) {
                showDefaultLoading()
                AppUtils.schedule(
                    this, 2000L,
                    AIEditGenerateTask(this, elementId, dagRunId, position, 0),
                )
            }
        } catch (e: Exception) {
            e.message?.let { ToastUtils.show(it) }
        }
    } finally {
        // This runs on every path, including right after the task above is scheduled.
        dismissLoading()
    }
}
