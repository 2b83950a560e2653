/*
 * MenuDialog calls onAction for a tapped row and onDismiss for its cancel row.
 */
package app.ui.callback;

/**
 * Told which row of a MenuDialog was chosen (index and its ActionData), or that it was cancelled.
 */
public interface ActionCallback {

    void onAction(int index, Object item);

    default void onDismiss() {
    }
}
