/*
 * A suspend function object that a coroutine launcher can run; invoke ignores its scope and calls
 * run. Logout goes through the repository from the settings screen's lazy value. Only after the
 * server call returns is the saved user cleared and the login screen started. Every path dismisses
 * the loading indicator.
 */
package app.bundle

import android.content.Intent
import app.cast.list.CodecFactory
import toast.ToastUtils
import com.dalmenex.virtual.ui.user.LoginActivity
import com.dalmenex.virtual.ui.user.SettingActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Logs out from the settings screen (its confirm dialog, ActivityActionCallback 3): the server
 * ends the session, the saved user and cookies are forgotten and login replaces the whole task.
 * A failure only dismisses the loading and shows its message.
 */
class LogoutCoroutine(private val activity: SettingActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        try {
            activity.authRepositoryLazy.value.logout()
            // Reached only if logout() returns normally, so a server failure keeps the saved user.
            CodecFactory.getInstance().saveUser(null)

            activity.dismissLoading()
            val intent = Intent(activity, LoginActivity::class.java)
            // CLEAR_TASK takes effect only together with NEW_TASK. The pair removes every activity
            // in the task, so back cannot return to the settings screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        } catch (ex: Exception) {
            activity.dismissLoading()
            // An exception without a message shows no toast.
            ex.message?.let { ToastUtils.show(it) }
        }
    }
}
