/*
 * Deletes a template on the server first and only then removes its row and notifies the adapter. A
 * failed request therefore throws before the list changes, and its message is shown instead.
 */
package app.ui.works

import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.TemplateModel
import com.dalmenex.virtual.ui.works.WorkVideoFragment
import toast.ToastUtils
import kotlinx.coroutines.CoroutineScope

/** Deletes a video work and its row; Java starts it with launch. */
class DeleteTemplateCoroutine(val fragment: WorkVideoFragment, val position: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = fragment.deleteTemplate(position)
}

suspend fun WorkVideoFragment.deleteTemplate(position: Int) {
    try {
        val model = adapter.getItem(position) as TemplateModel
        templateRepository.value.deleteTemplate(model.template_id)
        adapter.items.removeAt(position)
        adapter.notifyItemRemoved(position)
        ToastUtils.show(R.string.works_alert_delete_tip)
        // When the last row has gone, size is 0 and statusLayout is shown, if it is present.
        if (adapter.size() <= 0) {
            statusLayout?.show()
        }
    } catch (e: Exception) {
        ToastUtils.show(e.message)
    }
}
