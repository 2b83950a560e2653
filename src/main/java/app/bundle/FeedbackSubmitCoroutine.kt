package app.bundle

import app.edit.callbacks.ActivityActionCallback
import toast.ToastUtils
import app.ui.callback.AlertDialogBuilder
import com.dalmenex.virtual.R
import com.dalmenex.virtual.ui.user.FeedbackActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Loading is dismissed on both paths. Success opens a confirm dialog, and failure only shows the
 * exception message.
 */
suspend fun FeedbackActivity.submitFeedback(text: String, contact: String, images: List<String>) {
    try {
        authRepository.feedback(text, contact, images)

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
        ToastUtils.show(e.message)
    }
}

/**
 * Starts submitFeedback from Java (README, "Starting Kotlin work from Java"): the text, the user
 * name held in contact (the contact the server keeps) and the uploaded image URLs.
 */
class FeedbackSubmitCoroutine(
    private val activity: FeedbackActivity,
    private val text: String,
    private val contact: Ref.ObjectRef<String>,
    private val images: List<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = activity.submitFeedback(text, contact.element, images)
}
