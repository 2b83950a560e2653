package androidx.emoji2.text

import androidx.lifecycle.lifecycleScope
import app.bundle.RegisterTask
import com.dalmenex.virtual.ui.user.RegisterActivity
import kotlinx.coroutines.launch

/**
 * The app's own step after a registration succeeds (R8 put it in this package): RegisterWithCodeTask
 * posts it, and it logs in with the new phone and password (RegisterTask) in the register screen's
 * lifecycle scope. Kind 4 is the only one the app builds.
 */
class n(
    private val activity: RegisterActivity,
    private val phone: String,
    private val password: String,
    val kind: Int,
) : Runnable {

    override fun run() {
        activity.lifecycleScope.launch { RegisterTask(activity, phone, password).run() }
    }
}
