package app.bundle

import androidx.activity.ActionRunnable
import toast.ToastUtils
import util.AppUtils
import com.dalmenex.virtual.ui.user.ForgetPwdActivity
import kotlinx.coroutines.CoroutineScope

suspend fun ForgetPwdActivity.resetPassword(phone: String, code: String, password: String) {
    try {
        // smsBizId must already hold the biz_id stored by sendSms.
        authRepository.modifyPwd(smsBizId, phone, code, password)

        AppUtils.schedule(this, 100L, ActionRunnable(9, this))
    } catch (e: Exception) {
        // A null message leaves the failure without any toast.
        dismissLoading()
        e.message?.let { ToastUtils.show(it) }
    }
}

/** Starts resetPassword from Java (README, "Starting Kotlin work from Java"). */
class ResetPasswordCoroutine(
    private val activity: ForgetPwdActivity,
    private val phone: String,
    private val code: String,
    private val password: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = activity.resetPassword(phone, code, password)
}
