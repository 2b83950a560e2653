package app.edit.callbacks

import util.AppUtils
import com.dalmenex.virtual.ui.edit.AIEditActivity
import app.base.BaseActivity.Companion.showDefaultLoading
import toast.ToastUtils

/**
 * 生成模板视频的协程。
 * 1. 显示 loading 并调用 generateTemplateVideo
 * 2. 成功后关闭 loading，延迟 300ms 执行 AIEditRunnable
 * 3. 失败时关闭 loading 并提示错误
 */
internal suspend fun AIEditActivity.delayedFinishCoroutine(templateId: String) {
    try {
        showDefaultLoading()
        repository.generateTemplateVideo(templateId)
        // If generateTemplateVideo throws, loading is still dismissed but AIEditRunnable is
        // never scheduled.
        dismissLoading()
        AppUtils.schedule(this, 300L, AIEditRunnable(this, 0))
    } catch (e: Exception) {
        dismissLoading()
        e.message?.let { ToastUtils.show(it) }
    }
}
