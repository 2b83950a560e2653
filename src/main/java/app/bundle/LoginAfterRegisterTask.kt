/*
 * A Runnable that launches RegisterTask with the phone and password given here. It runs in the
 * register screen's lifecycle scope, so the coroutine is cancelled if that screen is destroyed
 * first.
 */
package app.bundle

import androidx.lifecycle.lifecycleScope
import com.dalmenex.virtual.ui.user.RegisterActivity
import kotlinx.coroutines.launch

/**
 * The app's own step after a registration succeeds: RegisterWithCodeTask
 * posts it, and it logs in with the new phone and password (RegisterTask) in the register screen's
 * lifecycle scope. Kind 4 is the only one the app builds.
 */
class LoginAfterRegisterTask(
    private val activity: RegisterActivity,
    private val phone: String,
    private val password: String,
    val kind: Int,
) : Runnable {

    override fun run() {
        activity.lifecycleScope.launch { RegisterTask(activity, phone, password).run() }
    }
}
