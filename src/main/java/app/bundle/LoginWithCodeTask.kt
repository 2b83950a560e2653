/*
 * Logs in with the SMS code, using the biz id stored on the activity by an earlier send-code
 * request, then saves the user and opens MainActivity in a fresh task. Failures dismiss loading
 * and show the message as a toast if there is one.
 */
package app.bundle

import android.content.Intent
import app.cast.list.CodecFactory
import toast.ToastUtils
import com.dalmenex.virtual.ui.main.MainActivity
import com.dalmenex.virtual.ui.user.LoginActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Use case: Login With SMS Code
 */
class LoginWithCodeTask(
    private val activity: LoginActivity,
    private val phone: String,
    private val code: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        try {
            // SendSmsCodeTask sets this value when the code is sent, so it must run first;
            // otherwise the request carries whatever the activity still holds.
            val bizId = activity.smsBizId
            val user = activity.authRepositoryLazy.value.loginSMS(bizId, phone, code)
            CodecFactory.getInstance().saveUser(user)

            activity.dismissLoading()
            val intent = Intent(activity, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        } catch (ex: Exception) {
            activity.dismissLoading()
            ex.message?.let { ToastUtils.show(it) }
        }
    }
}
