package app.edit.callbacks

import util.AppUtils
import com.dalmenex.virtual.ui.edit.AIEditActivity
import app.base.BaseActivity.Companion.showDefaultLoading
import kotlin.jvm.internal.Ref
import util.ToastUtils

/**
 * 声音生成协程。
 * 拿到 dag_run_id 后显示 loading，并延迟 2 秒投递 AIEditGenerateTask；
 * 异常时提示错误，最后总是关闭 loading。
 */
internal suspend fun AIEditActivity.dagRunPollCoroutine(
    text: String,
    indexHolder: Ref.IntRef,
    model: String,
    style: String,
    prompt: String,
    position: Int,
) {
    try {
        try {
            // indexHolder is read once here, so later changes to it do not affect this request.
            val dagRunId = binding.generateVoice(text, indexHolder.element, model, style, prompt).dag_run_id
            // A null dag_run_id schedules nothing and shows no message.
            if (dagRunId != null) {
                showDefaultLoading()
                AppUtils.schedule(
                    this, 2000L,
                    AIEditGenerateTask(this, text, dagRunId, position, 0),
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
