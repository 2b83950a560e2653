/*
 * Adapts a DialogInterface.OnCancelListener to CancelCallback. On cancel it hands the
 * CallbackDialog to the listener as its DialogInterface.
 */
package app.base;

import android.content.DialogInterface;

/**
 * Puts a framework cancel listener in a CallbackDialog's cancel list.
 */
public final class CancelListenerCallback implements CancelCallback {
    public final DialogInterface.OnCancelListener listener;

    public CancelListenerCallback(DialogInterface.OnCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancelled(CallbackDialog dialog) {
        listener.onCancel(dialog);
    }
}
