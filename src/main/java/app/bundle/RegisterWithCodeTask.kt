package app.bundle

import toast.ToastUtils
import com.dalmenex.virtual.ui.user.RegisterActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Use case: Register User
 */
class RegisterWithCodeTask(
    private val activity: RegisterActivity,
    private val phone: String,
    private val code: String,
    private val password: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        try {
            // Uses the smsBizId stored on the activity with the entered code.
            activity.authRepositoryLazy.value.regUser(activity.smsBizId, phone, code, password)
            val next = LoginAfterRegisterTask(activity, phone, password, 4)
            // continue after a short delay
            util.AppUtils.schedule(activity, 100L, next)
        } catch (ex: Exception) {
            // Loading is dismissed here only on failure; on success it stays up for the delayed
            // step.
            activity.dismissLoading()
            ex.message?.let { ToastUtils.show(it) }
        }
    }
}
