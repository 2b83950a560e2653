/*
 * Deletes the template being previewed through the repository. It then posts "delete" under the
 * "videoDataChangeNotification" bus key so that listeners can refresh, and closes the screen. Any
 * exception skips the post and the finish and shows its message.
 */
package app.bundle

import toast.ToastUtils
import com.dalmenex.virtual.R
import com.dalmenex.virtual.ui.user.VideoPreviewActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.CoroutineScope

/** Deletes the previewed work and closes the screen; Java starts it with launch. */
class DeleteVideoCoroutine(val activity: VideoPreviewActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = activity.deleteVideo()
}

suspend fun VideoPreviewActivity.deleteVideo() {
    try {
        // A null templateModel throws here, before any delete request is sent.
        val templateModel = this@deleteVideo.templateModel!!
        VideoPreviewActivity.getTemplateRepository(this@deleteVideo).deleteTemplate(templateModel.template_id)
        ToastUtils.show(R.string.works_alert_delete_tip)

        // 触发视频数据更新通知
        LiveEventBus.get<String>("videoDataChangeNotification").post("delete")

        this@deleteVideo.finish()
    } catch (e: Exception) {
        ToastUtils.show(e.message)
    }
}
