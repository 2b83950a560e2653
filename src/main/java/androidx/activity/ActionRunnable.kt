/*
 * Defers small UI actions, chosen by kind, to a later run on the target. The actions are window
 * animations for a dialog fragment, the soft keyboard for an edit dialog and two search screens,
 * the next screen after splash, a success dialog after a password reset, a filter refresh, and a
 * voice submission. Each branch casts target to one screen or dialog type and works only on that
 * object. Kinds outside 4 to 12 match no branch and do nothing, since the when has no else.
 */
package androidx.activity

import app.cast.list.CodecFactory
import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.base.BaseDialogFragment
import app.cast.load.MaterialFragment
import app.edit.callbacks.ActivityActionCallback
import app.ui.callback.AlertDialogBuilder
import app.ui.callback.EditDialogBuilder
import app.ui.works.MakeVoiceCallback
import com.dalmenex.virtual.R
import com.dalmenex.virtual.ui.main.MainActivity
import com.dalmenex.virtual.ui.material.QueryMaterialActivity
import com.dalmenex.virtual.ui.splash.SplashActivity
import com.dalmenex.virtual.ui.user.ForgetPwdActivity
import com.dalmenex.virtual.ui.user.LoginActivity
import com.dalmenex.virtual.ui.works.ChooseWorkVoiceActivity
import com.dalmenex.virtual.ui.works.MakeVoiceActivity
import com.dalmenex.virtual.ui.works.QueryWorkActivity
import launcher.ActivityLauncher

/**
 * Runnable that performs one of several actions on [target], selected by [kind].
 */
class ActionRunnable(
    @JvmField val kind: Int, @JvmField val target: Any
) : Runnable {

    override fun run() {
        // target must be the type the matching branch casts it to; any other type throws
        // ClassCastException.
        when (kind) {

            // windowAnimationStyle is read from the fragment itself and applied again each time
            // this runs.
            4 -> {
                (target as BaseDialogFragment).run {
                    // Skipped quietly when the fragment has no dialog or window yet.
                    dialog?.window?.setWindowAnimations(windowAnimationStyle)
                }
            }

            5 -> {
                (target as EditDialogBuilder).run {
                    // Without a content view no keyboard is requested.
                    val content = contentView() ?: return@run
                    val imm =
                        content.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may
                    // still decline.
                    imm.showSoftInput(content, InputMethodManager.SHOW_IMPLICIT)
                }
            }

            6 -> {
                (target as MaterialFragment).run {
                    // Throws if the fragment has no host when this runs.
                    ActivityLauncher(host!!).fragment = this
                }
            }

            7 -> {
                (target as QueryMaterialActivity).run {
                    // Focus is requested before the keyboard is shown for the same view.
                    getSearchEdit()?.requestFocus()
                    showKeyboard(getSearchEdit())
                }
            }

            8 -> {
                (target as SplashActivity).run {
                    val accounts = CodecFactory.getInstance().getAccounts()
                    // Both a null and an empty account list send the user to login.
                    if (accounts.isNullOrEmpty()) {
                        // The next screen depends only on the stored account list.
                        LoginActivity.companion.start(this)
                    } else {
                        MainActivity.companion.start(this, 0)

                    }
                    // The splash finishes after starting the next screen, so Back does not return
                    // to it.
                    finish()
                }
            }

            9 -> {
                (target as ForgetPwdActivity).run activity@{
                    // The loading state is dismissed before the result dialog is shown.
                    dismissLoading()
                    // Inside this block this is the builder, so activity strings are fetched
                    // through this@activity.
                    AlertDialogBuilder(this).run {
                        setTitle(getText(R.string.rest_pwd_alert_success_title))
                        setMessage(getText(R.string.rest_pwd_alert_success_msg))
                        setPositiveButton(this@activity.getString(R.string.common_confirm))
                        setNegativeButton(this@activity.getString(R.string.common_cancel))
                        callback = ActivityActionCallback(this@activity, 2)
                        // The callback is set before show, so it is in place when the dialog
                        // appears.
                        show()
                    }
                }
            }

            10 -> {
                (target as ChooseWorkVoiceActivity).run {
                    // The filter is applied before the refresh indicator is finished; a missing
                    // refresh layout skips only the second step.
                    applyFilter()
                    getRefreshLayout()?.finishRefresh(true)

                }
            }

            11 -> {
                (target as MakeVoiceActivity).run {
                    // This submission receives the activity's submit callback.
                    submitVoice(MakeVoiceCallback(this, 4))
                }
            }

            12 -> {
                (target as QueryWorkActivity).run {
                    // Same order as kind 7: the search input gets focus, then the keyboard is
                    // requested for it.
                    getSearchInput()?.requestFocus()
                    showKeyboard(getSearchInput())
                }
            }

        }
    }
}
