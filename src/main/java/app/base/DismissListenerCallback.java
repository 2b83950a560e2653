/*
 * Adapts a DialogInterface.OnDismissListener to DismissCallback. On dismiss it hands the
 * CallbackDialog to the listener as its DialogInterface.
 */
package app.base;

import android.content.DialogInterface;

/**
 * Puts a framework dismiss listener in a CallbackDialog's dismiss list.
 */
public final class DismissListenerCallback implements DismissCallback {
    public final DialogInterface.OnDismissListener listener;

    public DismissListenerCallback(DialogInterface.OnDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismissed(CallbackDialog dialog) {
        listener.onDismiss(dialog);
    }
}
