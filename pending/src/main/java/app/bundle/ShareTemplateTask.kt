package app.bundle

import toast.ToastUtils
import com.dalmenex.virtual.R
import com.dalmenex.virtual.ui.user.VideoPreviewActivity

/**
 * Use case: Generate Share Link
 */
class ShareTemplateTask(
    private val activity: VideoPreviewActivity,
    private val title: String,
) {

    suspend fun run() {
        try {
            // A missing templateModel throws here and is reported by the catch.
            val templateId = activity.templateModel!!.template_id
            val share =
                activity.viewBinding.value.shareTemplate(templateId, title)
            // A response without a share id gets the generic data error toast.
            if (share.template_share_id != null) {
                activity.showShareDialog(share.template_share_id!!, title)
            } else {
                ToastUtils.show(R.string.http_data_explain_error)
            }
        } catch (ex: Exception) {
            ToastUtils.show(ex.message)
        }
    }

}
