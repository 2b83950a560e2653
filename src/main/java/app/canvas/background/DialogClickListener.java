/*
 * Bridges a dialog's confirm and cancel buttons to a one-argument callback: confirm invokes it
 * with Unit, and cancel does nothing.
 */
package app.canvas.background;

import app.ui.callback.DialogCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DialogClickListener implements DialogCallback {
    /**
     * The fragments here pass 0 (color) and 1 (image); every branch of onConfirm does the same
     * thing, so kind never changes the outcome.
     */
    public final int kind;
    public final Function1 callback;

    /**
     * Cancel runs no callback, so the orientation change is not applied.
     */
    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        Unit it = Unit.INSTANCE;
        int kind = this.kind;
        Function1 callback = this.callback;
        switch (kind) {
            case 0:
                // A null callback makes confirm a no-op instead of throwing.
                if (callback != null) {
                    callback.invoke(it);
                }
                return;
            case 1:
                if (callback != null) {
                    callback.invoke(it);
                }
                return;
            case 2:
                if (callback != null) {
                    callback.invoke(it);
                }
                return;
            case 3:
                if (callback != null) {
                    callback.invoke(it);
                }
                return;
            default:
                if (callback != null) {
                    callback.invoke(it);
                }
        }
    }

    public DialogClickListener(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }
}
