/*
 * Uploads the current template, calling onDone once on success or failure.
 */
package app.edit.callbacks

import com.dalmenex.virtual.ui.edit.AIEditActivity
import toast.ToastUtils

/**
 * 模板更新协程，成功或失败后都会回调 onDone。
 */
internal suspend fun AIEditActivity.templateSyncCoroutine(onDone: ((Unit) -> Unit)?) {
    try {
        // A null template throws here, which still reaches onDone.
        repository.updateTemplate(template!!)
        onDone?.invoke(Unit)
    } catch (e: Exception) {
        e.message?.let { ToastUtils.show(it) }
        onDone?.invoke(Unit)
    }
}
