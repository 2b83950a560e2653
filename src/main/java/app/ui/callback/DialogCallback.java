/*
 * AlertDialogBuilder calls it after dismissing, and onCancel defaults to doing nothing.
 */
package app.ui.callback;

/**
 * Told which button closed an AlertDialogBuilder's dialog.
 */
public interface DialogCallback {

    void onConfirm();

    default void onCancel() {
    }
}
