/*
 * Copies a template work through the repository and inserts the returned copy into the list just
 * after its source row. It then either opens the editor for the copy or shows a copied toast. A
 * response without a copy shows a data error toast, and any thrown exception shows its message.
 */
package app.ui.works

import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.TemplateModel
import com.dalmenex.virtual.ui.edit.AIEditActivity
import com.dalmenex.virtual.ui.works.WorkVideoFragment
import toast.ToastUtils
import kotlinx.coroutines.CoroutineScope

/** Copies a video work below its row and may open the copy; Java starts it with launch. */
class CopyTemplateCoroutine(val fragment: WorkVideoFragment, val position: Int, val gotoEdit: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = fragment.copyTemplate(position, gotoEdit)
}

suspend fun WorkVideoFragment.copyTemplate(position: Int, gotoEdit: Boolean) {
    try {
        val model = adapter.getItem(position) as TemplateModel
        val data = templateRepository.value.copyTemplate(model.template_id)
        data.template_public_copy_list?.let {
            // Inserting at position + 1 puts the copy directly below its source, so a source at
            // row 3 gets its copy at row 4.
            adapter.insertItem(position + 1, it)
            if(gotoEdit){
                AIEditActivity.start(requireActivity(), it.template_id)
            }else{
                ToastUtils.show(R.string.works_alert_copy_tip)
            }
        }?: run {
            ToastUtils.show(R.string.http_data_explain_error)
        }
    } catch (e: Exception) {
        ToastUtils.show(e.message)
    }
}
