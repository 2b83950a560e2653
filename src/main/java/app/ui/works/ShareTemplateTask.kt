/*
 * Asks the server for a share code for the work at a list position under the given title, then
 * opens the share dialog with that code and title. A response without a code shows a data-error
 * toast, and any exception shows its message as a toast. The task class is a suspend function of a
 * CoroutineScope, so it can be passed to launch.
 */
package app.ui.works

import app.net.TemplateRepository
import toast.ToastUtils
import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.TemplateInfoModel
import com.dalmenex.virtual.api.model.TemplateModel
import com.dalmenex.virtual.ui.works.WorkVideoFragment
import kotlinx.coroutines.CoroutineScope

/** Shares a video work under a name and shows the share dialog; Java starts it with launch. */
class ShareTemplateTask(val fragment: WorkVideoFragment, val position: Int, val name: String) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; sharing runs in the fragment's extension function.
     */
    override suspend fun invoke(p1: CoroutineScope) = fragment.shareTemplate(position, name)
}

/**
 * 获取作品分享码并显示分享弹窗
 * @param position item position
 */
suspend fun WorkVideoFragment.shareTemplate(position: Int, title: String) {
    try {
        // A non-TemplateModel item at this position makes the cast throw, which ends in the toast
        // below.
        val templateModel: TemplateModel = adapter.getItem(position) as TemplateModel

        val repository: TemplateRepository = templateRepository.value

        val shareResponse: TemplateInfoModel =
            repository.shareTemplate(templateModel.template_id, title)

        val shareCode = shareResponse.template_share_id
        // A response can arrive without a share code, so the dialog opens only when a code is
        // present.
        if (shareCode != null) {
            showShareDialog(shareCode, title)
        } else {
            ToastUtils.show(R.string.http_data_explain_error)
        }

    } catch (e: Exception) {
        ToastUtils.show(e.message)
    }
}
