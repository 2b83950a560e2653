/*
 * Requests an SMS code for the phone and stores the returned biz id on LoginActivity for the later
 * code login. It then disables the send button, starts the resend countdown and shows a formatted
 * success toast. On failure it re-enables the button, dismisses loading and shows the message.
 */
package app.bundle

import app.ui.callback.DispatchLambda
import app.ui.common.ItemFactory
import toast.ToastUtils
import com.dalmenex.virtual.R
import com.dalmenex.virtual.ui.user.LoginActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/**
 * Use case: Send SMS Code
 */
class SendSmsCodeTask(
    private val activity: LoginActivity,
    private val phone: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        try {
            val sms = activity.authRepositoryLazy.value.sendSMS(phone, null)
            // LoginWithCodeTask reads this value, so it must be stored before the user submits the
            // code.
            activity.smsBizId = sms.biz_id

            activity.dismissLoading()
            val sendCodeView =
                activity.getSendCodeButton()
            sendCodeView?.isEnabled = false
            // start the resend countdown
            util.AppUtils.startSmsCountdown(
                activity.lifecycleScope,
                DispatchLambda(11, activity),
                ItemFactory.COUNTDOWN_START,
                LoginViewProvider(activity, 7)
            )
            val success =
                activity.getString(R.string.login_btn_sms_code_success)
            // The success string holds a format placeholder that is filled with the phone number.
            ToastUtils.show(String.format(success, phone))
        } catch (ex: Exception) {
            val sendCodeView =
                activity.getSendCodeButton()
            sendCodeView?.isEnabled = true
            activity.dismissLoading()
            ex.message?.let { ToastUtils.show(it) }
        }
    }

}
