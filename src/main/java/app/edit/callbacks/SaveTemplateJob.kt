/*
 * Saves the activity's template under a loading indicator: a create call returns a template id,
 * the template is then sent in full as an update, and saveTemplateInfo(0, null) runs. If any step
 * throws, loading is dismissed and a one-button tip dialog shows the exception message. When there
 * is no message, it shows a generic unknown-error string instead. Both dialogs use
 * ActivityActionCallback(this, 0).
 */
package app.edit.callbacks

import app.ui.callback.AlertDialogBuilder
import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.TemplateInfoModel
import com.dalmenex.virtual.ui.edit.AIEditActivity

internal suspend fun AIEditActivity.saveTemplate() {
    try {
        showDelayedLoading("")
        val data: TemplateInfoModel = repository.createTemplate(this.template!!)
        // A null id from the server leaves the template's existing id for the update call.
        if (data.template_id != null) {
            this.template!!.template_id = data.template_id!!
        }
        repository.updateTemplate(this.template!!)

        saveTemplateInfo(0, null)
        dismissLoading()
    } catch (e: Exception) {
        dismissLoading()
        e.message?.let {
            val dialog = AlertDialogBuilder(this)
            dialog.setTitle(dialog.getString(R.string.common_tip))
            dialog.setMessage(it)
            dialog.setPositiveButton(dialog.getString(R.string.common_confirm))
            dialog.singleButton()
            dialog.setNegativeButton(null)
            dialog.callback = ActivityActionCallback(this, 0)
            dialog.show()
        } ?: run {
            val dialog = AlertDialogBuilder(this)
            dialog.setTitle(dialog.getString(R.string.common_tip))
            dialog.setMessage(getString(R.string.common_unknown_error))
            dialog.setPositiveButton(dialog.getString(R.string.common_confirm))
            dialog.singleButton()
            dialog.setNegativeButton(null)
            dialog.callback = ActivityActionCallback(this, 0)
            dialog.show()
        }
    }
}
