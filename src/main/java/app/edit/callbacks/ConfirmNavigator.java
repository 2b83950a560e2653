/*
 * Reacts to a text-input dialog. Cancel just dismisses it, while confirming a non-empty name
 * dismisses it, fires the optional callback with Unit, and then opens the next screen. Mode 0
 * opens AIEditActivity as a new template titled with the text; any other mode opens
 * MakeVoiceActivity with the text as the voice name.
 */
package app.edit.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalmenex.virtual.ui.edit.AIEditActivity;
import com.dalmenex.virtual.ui.works.MakeVoiceActivity;

import app.base.CallbackDialog;

import kotlin.jvm.functions.Function1;

import app.ui.callback.InputCallback;

import kotlin.Unit;

public final class ConfirmNavigator implements InputCallback {

    public final Context context;
    /**
     * Optional; a null callback is skipped. It is invoked with Unit before the next screen starts.
     */
    public final Function1 callback;
    /**
     * 0 means a new template; any other value means a new voice.
     */
    public final int mode;

    public ConfirmNavigator(Function1 callback, Context context, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onCancel(CallbackDialog dialog) {
        // Both modes behave the same, and a null dialog is ignored.
        switch (mode) {
            case 0:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            default:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void onConfirm(CallbackDialog dialog, String text) {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        Context context = this.context;
        Function1 callback = this.callback;
        switch (mode) {
            case 0:
                // Empty input does nothing, so the dialog stays open. text must not be null.
                if ((text.length() == 0 ? 1 : 0) == 0) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (callback != null) {
                        callback.invoke(unit);
                    }
                    Intent intent = new Intent(context, AIEditActivity.class);
                    intent.putExtra("isNewTemplate", true);
                    intent.putExtra("templateTitle", text);
                    // Starting an activity from a context that is not an Activity, such as the
                    // application context, requires FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    break;
                }
                break;
            default:
                // Same empty-input rule as mode 0, but the text becomes the voiceName extra for
                // MakeVoiceActivity.
                if ((text.length() == 0 ? 1 : 0) == 0) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (callback != null) {
                        callback.invoke(unit);
                    }
                    Intent intent2 = new Intent(context, MakeVoiceActivity.class);
                    intent2.putExtra("voiceName", text);
                    if (!(context instanceof Activity)) {
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent2);
                    break;
                }
                break;
        }
    }

}
