/*
 * Runs the send-code request as a suspend block over a CoroutineScope. invoke only forwards to
 * run, which makes the network call and all screen updates inside one try. Both success and
 * failure dismiss the loading state, but only success disables the code button and starts the
 * countdown.
 */
package account

import androidx.lifecycle.lifecycleScope
import app.bundle.RegisterViewProvider
import app.ui.callback.DispatchLambda
import app.ui.common.ItemFactory
import toast.ToastUtils
import util.AppUtils
import com.dalmenex.virtual.R
import com.dalmenex.virtual.ui.user.RegisterActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the SMS code of the register screen and stores its biz_id for RegisterWithCodeTask; the
 * code button then counts down (DispatchLambda 12) until RegisterViewProvider 4 restores it.
 * A failure enables the button again and shows the message.
 */
class SendCodeTask(
    private val activity: RegisterActivity,
    private val phone: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        try {
            val sms = activity.authRepositoryLazy.value.sendSMS(phone, null)
            // Stored before any screen update, so a later failure in this block still leaves the
            // new biz_id in place.
            activity.smsBizId = sms.biz_id

            activity.dismissLoading()
            activity.getCodeButton()?.isEnabled = false
            AppUtils.startSmsCountdown(
                activity.lifecycleScope,
                DispatchLambda(12, activity),
                ItemFactory.COUNTDOWN_START,
                RegisterViewProvider(activity, 4)
            )
            val success = activity.getString(R.string.login_btn_sms_code_success)
            ToastUtils.show(String.format(success, phone))
        } catch (ex: Exception) {
            activity.getCodeButton()?.isEnabled = true
            activity.dismissLoading()
            // An exception without a message shows no toast.
            ex.message?.let { ToastUtils.show(it) }
        }
    }
}
