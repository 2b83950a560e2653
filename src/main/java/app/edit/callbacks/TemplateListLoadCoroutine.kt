/*
 * Loads a template by id into template and refreshes the UI, and always dismisses loading.
 */
package app.edit.callbacks

import com.dalmenex.virtual.ui.edit.AIEditActivity
import toast.ToastUtils

/**
 * 模板列表加载协程。
 * 1. 调 getTemplate(templateId)
 * 2. 赋值 template
 * 3. 调 refreshUi()
 * 4. finally 关闭 loading
 */
internal suspend fun AIEditActivity.templateListLoadCoroutine(templateId: String) {
    try {
        val responseModel = repository.getTemplate(templateId)
        // If getTemplate throws, this and refreshUi are skipped and template keeps its previous
        // value.
        template = responseModel.template_list
        refreshUi()
    } catch (e: Exception) {
        e.message?.let { ToastUtils.show(it) }
    } finally {
        dismissLoading()
    }
}
