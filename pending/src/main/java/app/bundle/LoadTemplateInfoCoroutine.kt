package app.bundle

import app.log.Logger2
import com.dalmenex.virtual.api.model.TemplateInfoModel
import com.dalmenex.virtual.ui.user.VideoPreviewActivity

suspend fun VideoPreviewActivity.loadTemplateInfo(templateId: String) {
    try {
        val response: TemplateInfoModel =
            VideoPreviewActivity.templateRepositoryOf(this@loadTemplateInfo).fetchTemplate(templateId)
        this@loadTemplateInfo.templateModel = response.template_list
    } catch (e: Exception) {
        // Failure is only logged, and templateModel keeps its earlier value, which copyTemplate
        // and deleteVideo dereference with !!.
        Logger2.log("Get templateInfo error: $e")
    }
}
