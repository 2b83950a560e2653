/*
 * Fetches a template by id and stores its template_list as the activity's templateModel, which
 * copyTemplate and deleteVideo later read. A failure is only logged and leaves templateModel
 * unchanged.
 */
package app.bundle

import com.orhanobut.logger.Logger
import com.dalmenex.virtual.api.model.TemplateInfoModel
import com.dalmenex.virtual.ui.user.VideoPreviewActivity

suspend fun VideoPreviewActivity.loadTemplateInfo(templateId: String) {
    try {
        val response: TemplateInfoModel =
            VideoPreviewActivity.getTemplateRepository(this@loadTemplateInfo).fetchTemplate(templateId)
        this@loadTemplateInfo.templateModel = response.template_list
    } catch (e: Exception) {
        Logger.d("Get templateInfo error: $e")
    }
}
