package app.bundle

import app.edit.callbacks.ActivityActionCallback
import app.toast.ToastUtils
import app.ui.callback.AlertDialogBuilder
import com.dalmenex.virtual.R
import com.dalmenex.virtual.ui.user.FeedbackActivity

/**
 * Loading is dismissed on both paths. Success opens a confirm dialog, and failure only shows the
 * exception message.
 */
suspend fun FeedbackActivity.submitFeedback(title: String, description: String, contacts: List<String>) {
    try {
        authRepository.feedback(title, description, contacts)

        dismissLoading()

        val dialog = AlertDialogBuilder(this)
        dialog.setTitle(dialog.getText(R.string.common_tip))
        dialog.setMessage(dialog.getText(R.string.feedback_submit_success_tip))
        dialog.setPositiveButton(getString(R.string.common_confirm))
        dialog.setNegativeButton(null)
        dialog.callback = ActivityActionCallback(this, 1)
        dialog.show()
    } catch (e: Exception) {
        dismissLoading()
        ToastUtils.showText(e.message)
    }
}
