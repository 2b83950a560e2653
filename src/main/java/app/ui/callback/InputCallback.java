/*
 * EditDialogBuilder calls it after dismissing, and only onConfirm must be implemented because
 * onCancel defaults to nothing.
 */
package app.ui.callback;

import app.base.CallbackDialog;

/**
 * Told which button closed an EditDialogBuilder's dialog, with the text typed.
 */
public interface InputCallback {

    void onConfirm(CallbackDialog dialog, String content);

    default void onCancel(CallbackDialog dialog) {
    }
}
