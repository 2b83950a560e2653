/*
 * Asks the template repository for a share record for the current template and title. It opens the
 * share dialog when a share id comes back, or shows a data-error toast when the id is null.
 * Exceptions, including a null templateModel hitting the !! operator, are shown as toasts.
 */
package app.bundle

import toast.ToastUtils
import com.dalmenex.virtual.R
import com.dalmenex.virtual.ui.user.VideoPreviewActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Use case: Generate Share Link
 */
class ShareTemplateTask(
    private val activity: VideoPreviewActivity,
    private val title: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        try {
            val templateId = activity.templateModel!!.template_id
            val share =
                activity.templateRepository.shareTemplate(templateId, title)
            if (share.template_share_id != null) {
                VideoPreviewActivity.showShareDialog(activity, share.template_share_id, title)
            } else {
                ToastUtils.show(R.string.http_data_explain_error)
            }
        } catch (ex: Exception) {
            ToastUtils.show(ex.message)
        }
    }

}
