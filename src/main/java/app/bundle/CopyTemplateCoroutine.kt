/*
 * Wraps copyTemplate as a suspend function object so that a coroutine launch can run it with the
 * preview activity. copyTemplate asks the repository to copy the current template. When a copy
 * comes back, it opens the editor on the copy's id and finishes the preview.
 */
package app.bundle

import com.dalmenex.virtual.ui.edit.AIEditActivity
import toast.ToastUtils
import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.TemplateInfoModel
import com.dalmenex.virtual.ui.user.VideoPreviewActivity
import kotlinx.coroutines.CoroutineScope

/** Copies the previewed work and opens the copy in the editor; Java starts it with launch. */
class CopyTemplateCoroutine(val activity: VideoPreviewActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = activity.copyTemplate()
}

suspend fun VideoPreviewActivity.copyTemplate() {
    try {
        // templateModel must already be set, for example by loadTemplateInfo; if it is null, !!
        // throws and the catch below handles it.
        val templateModel = this@copyTemplate.templateModel!!
        val response: TemplateInfoModel = templateRepository.copyTemplate(templateModel.template_id)
        val templatePublicCopyList = response.template_public_copy_list
        // A null copy list means the server returned no copy, so an error toast is shown and the
        // preview stays open.
        if (templatePublicCopyList != null) {
            AIEditActivity.start(this@copyTemplate, templatePublicCopyList.template_id)
            // finish runs only after the editor has been started, so the preview closes only on
            // success.
            this@copyTemplate.finish()
        } else {
            ToastUtils.show(R.string.http_data_explain_error)
        }
    } catch (e: Exception) {
        ToastUtils.show(e.message)
    }
}
