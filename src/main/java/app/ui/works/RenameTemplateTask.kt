/*
 * Renames a video work on the server and, once that succeeds, writes the new title into the
 * adapter's item and redraws that row. The task class is a suspend function of a CoroutineScope,
 * so it can be passed to launch.
 */
package app.ui.works

import app.net.TemplateRepository
import toast.ToastUtils
import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.TemplateModel
import com.dalmenex.virtual.ui.works.WorkVideoFragment
import kotlinx.coroutines.CoroutineScope

/** Renames a video work; Java starts it with launch. */
class RenameTemplateTask(val fragment: WorkVideoFragment, val position: Int, val title: String) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; all work is delegated to the extension function.
     */
    override suspend fun invoke(p1: CoroutineScope) = fragment.renameTemplate(position, title)
}

/**
 * 修改视频标题
 */
suspend fun WorkVideoFragment.renameTemplate(position: Int, templateTitle: String) {
    try {
        // If the item at this position is not a TemplateModel, the cast throws, and the catch
        // below shows that as a toast.
        val templateModel: TemplateModel = adapter.getItem(position) as TemplateModel

        val repository: TemplateRepository = templateRepository.value

        // The adapter changes only after this call returns, so a failed request leaves the old
        // title on screen.
        repository.renameTemplate(templateModel.template_id, templateTitle)

        // 更新 adapter 的数据
        templateModel.template_title = templateTitle
        adapter.items[position] = templateModel
        adapter.notifyItemChanged(position)

        ToastUtils.show(R.string.works_alert_rename_tip)

    } catch (e: Exception) {
        ToastUtils.show(e.message)
    }
}
