package account

import androidx.lifecycle.lifecycleScope
import app.bundle.RegisterViewProvider
import app.ui.callback.DispatchLambda
import app.ui.common.ItemFactory
import app.util.ToastUtils
import com.bumptech.glide.e_2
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
            val sms = activity.helper.value.sendSMS(phone, null)
            activity.smsCode = sms.biz_id

            activity.dismissLoading()
            activity.getCodeButton()?.isEnabled = false
            e_2.h(
                activity.lifecycleScope,
                DispatchLambda(12, activity),
                ItemFactory.COUNTDOWN_START,
                RegisterViewProvider(activity, 4)
            )
            val success = activity.getString(R.string.login_btn_sms_code_success)
            ToastUtils.showToast(String.format(success, phone))
        } catch (ex: Exception) {
            activity.getCodeButton()?.isEnabled = true
            activity.dismissLoading()
            ex.message?.let { ToastUtils.showToast(it) }
        }
    }
}
