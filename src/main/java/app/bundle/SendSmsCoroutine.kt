/*
 * Requests an SMS code for the password-reset screen and keeps the returned biz_id for
 * resetPassword. It then disables the get-code button, starts a countdown and toasts success. On
 * any exception it re-enables the button, hides the loading indicator and shows the message.
 */
package app.bundle

import androidx.lifecycle.lifecycleScope
import toast.ToastUtils
import app.ui.callback.DispatchLambda
import app.ui.common.ItemFactory
import util.AppUtils
import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.SmsModel
import com.dalmenex.virtual.ui.user.ForgetPwdActivity
import kotlinx.coroutines.CoroutineScope

suspend fun ForgetPwdActivity.sendSms(phone: String) {
    try {
        val smsModel: SmsModel = authRepository.sendSMS(phone, null)
        // resetPassword sends this smsBizId with the code, so a reset needs a successful sendSms
        // first.
        smsBizId = smsModel.biz_id

        dismissLoading()

        val button = getCodeButton()
        button?.isEnabled = false

        // The countdown is tied to the activity's lifecycleScope, so it is cancelled when the
        // activity is destroyed.
        AppUtils.startSmsCountdown(lifecycleScope, DispatchLambda(10, this), ItemFactory.FORGET_PWD_COUNTDOWN_START, ForgetPwdViewFinder(this, 2))

        val successTip = getString(R.string.login_btn_sms_code_success)
        // The success string is used as a format pattern, with phone as its only argument.
        val format = String.format(successTip, phone)
        ToastUtils.show(format)
    } catch (e: Exception) {
        // The button is re-enabled even when the failure came after it was disabled, so the user
        // can request again.
        getCodeButton()?.isEnabled = true

        dismissLoading()
        e.message?.let { ToastUtils.show(it) }
    }
}

/** Starts sendSms from Java (README, "Starting Kotlin work from Java"). */
class SendSmsCoroutine(private val activity: ForgetPwdActivity, private val phone: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = activity.sendSms(phone)
}
