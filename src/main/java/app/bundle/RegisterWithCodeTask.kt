package app.bundle

import app.util.ToastUtils
import com.dalmenex.virtual.ui.user.RegisterActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Use case: Register User
 */
class RegisterWithCodeTask(
    private val activity: RegisterActivity,
    private val code: String,
    private val email: String,
    private val password: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        try {
            // Uses the smsCode stored on the activity with the entered code.
            activity.helper.value.regUser(activity.smsCode, code, email, password)
            val next = LoginAfterRegisterTask(activity, code, password, 4)
            // continue after a short delay
            com.bumptech.glide.e_2.z(activity, 100L, next)
        } catch (ex: Exception) {
            // Loading is dismissed here only on failure; on success it stays up for the delayed
            // step.
            activity.dismissLoading()
            ex.message?.let { ToastUtils.showToast(it) }
        }
    }
}
