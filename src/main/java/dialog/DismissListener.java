/*
 * A single callback with no arguments, run when a dialog is gone.
 */
package dialog;

/**
 * Told when a dialog built by the editor's insert dialog goes away.
 */
public interface DismissListener {

    void onDismiss();
}
