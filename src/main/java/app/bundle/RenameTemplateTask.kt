/*
 * Renames the current template on the server, then copies the new title into the in-memory model
 * and the title view. It also posts "update" on the videoDataChangeNotification bus so that
 * listeners can reload.
 */
package app.bundle

import toast.ToastUtils
import com.dalmenex.virtual.R
import com.dalmenex.virtual.ui.user.VideoPreviewActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.CoroutineScope

/**
 * Use case: Rename TemplateModel
 */
class RenameTemplateTask(
    private val activity: VideoPreviewActivity,
    private val newTitle: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        try {
            // 调用更新接口
            val templateId = activity.templateModel!!.template_id
            // The local model and view change only after this call returns, so a failure leaves
            // both untouched and only shows a toast.
            activity.templateRepository.renameTemplate(templateId, newTitle)
            // 更新标题
            val changeName = activity.templateModel!!
            changeName.template_title = newTitle
            activity.titleView.value?.text = newTitle
            LiveEventBus.get<String>("videoDataChangeNotification").post("update")
            ToastUtils.show(R.string.works_alert_rename_tip)
        } catch (ex: Exception) {
            ToastUtils.show(ex.message)
        }
    }
}
