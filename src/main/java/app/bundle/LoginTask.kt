/*
 * Logs in with the account and password, saves the returned user through CodecFactory, and opens
 * MainActivity as a new task. Any exception dismisses loading and shows its message as a toast
 * when the message is not null.
 */
package app.bundle

import android.content.Intent
import app.cast.list.CodecFactory
import toast.ToastUtils
import com.dalmenex.virtual.ui.main.MainActivity
import com.dalmenex.virtual.ui.user.LoginActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Use case: Login Existed Account
 */
class LoginTask(
    private val activity: LoginActivity,
    private val account: String,
    private val password: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        try {
            val user = activity.authRepositoryLazy.value.login(account, password)
            CodecFactory.getInstance().saveUser(user)

            activity.dismissLoading()
            val intent = Intent(activity, MainActivity::class.java)
            // CLEAR_TASK together with NEW_TASK removes the login screen and everything beneath
            // it, so Back cannot return to login.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        } catch (ex: Exception) {
            activity.dismissLoading()
            ex.message?.let { ToastUtils.show(it) }
        }
    }

}
