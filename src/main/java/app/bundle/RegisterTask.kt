/*
 * Logs in with the phone and password that were just registered, saves the user through
 * CodecFactory, and opens MainActivity as the root of a new task. Unlike the other tasks it is not
 * a coroutine function type, so callers invoke run directly from a coroutine.
 */
package app.bundle

import android.content.Intent
import app.cast.list.CodecFactory
import toast.ToastUtils
import com.dalmenex.virtual.ui.main.MainActivity
import com.dalmenex.virtual.ui.user.RegisterActivity

/**
 * Use case: Login Registered Account
 */
class RegisterTask(
    private val activity: RegisterActivity,
    private val phone: String,
    private val password: String,
) {

    suspend fun run() {
        try {
            val user = activity.authRepositoryLazy.value.login(phone, password)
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
