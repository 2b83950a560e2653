/*
 * Dialog confirm handler shared by several screens, where the kind field picks both the host
 * activity type and what confirming does there. Kinds 0 to 2 just finish the host. Kind 3 shows
 * loading and launches a logout coroutine, and kind 4 launches a video deletion coroutine. Any
 * other kind clears the text input on the voice-making screen, and dismissing the dialog does
 * nothing.
 */
package app.edit.callbacks;

import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.base.BaseActivity;
import app.bundle.DeleteVideoCoroutine;
import app.bundle.LogoutCoroutine;
import app.ui.callback.DialogCallback;

import com.dalmenex.virtual.ui.edit.AIEditActivity;
import com.dalmenex.virtual.ui.user.FeedbackActivity;
import com.dalmenex.virtual.ui.user.ForgetPwdActivity;
import com.dalmenex.virtual.ui.user.SettingActivity;
import com.dalmenex.virtual.ui.user.VideoPreviewActivity;
import com.dalmenex.virtual.ui.works.MakeVoiceActivity;

import dialog.DismissListener;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ActivityActionCallback implements DialogCallback, DismissListener {
    // Selects which host activity action this callback performs.
    public final int kind;
    /**
     * Stored as BaseActivity and cast per kind, so the host must match the kind or onConfirm
     * throws ClassCastException.
     */
    public final BaseActivity host;

    @Override // app.ui.callback.DialogCallback
    public void onConfirm() {
        int kind = this.kind;
        BaseActivity baseActivity = host;
        switch (kind) {
            case 0:
                ((AIEditActivity) baseActivity).finish();
                return;
            case 1:
                ((FeedbackActivity) baseActivity).finish();
                return;
            case 2:
                ((ForgetPwdActivity) baseActivity).finish();
                return;
            case 3:
                SettingActivity settingActivity = (SettingActivity) baseActivity;
                settingActivity.getClass();
                // Loading is shown before the logout coroutine is launched.
                settingActivity.showDelayedLoading("");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogoutCoroutine(settingActivity));
                return;
            case 4:
                VideoPreviewActivity videoPreviewActivity = (VideoPreviewActivity) baseActivity;
                videoPreviewActivity.getClass();
                // The coroutine runs in the preview activity's lifecycle scope, so it is cancelled
                // if that activity is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(videoPreviewActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteVideoCoroutine(videoPreviewActivity));

                return;
            default:
                // A null input view is skipped; otherwise its text is cleared.
                TextView editText = ((MakeVoiceActivity) baseActivity).getTextInput();
                if (editText != null) {
                    editText.setText("");
                    return;
                }
                return;
        }
    }

    public ActivityActionCallback(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.host = baseActivity;
    }

    /**
     * Left empty, so dismissing without confirming changes nothing.
     */
    @Override // dialog.DismissListener
    public void onDismiss() {
    }
}
