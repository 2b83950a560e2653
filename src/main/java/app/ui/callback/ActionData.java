/*
 * Immutable row data read by MenuDialog.setItems, where a non-zero colour is resolved as a
 * resource through ContextCompat.
 */
package app.ui.callback;

/**
 * One MenuDialog row: its title and a colour resource for it, 0 for the default colour.
 */
public final class ActionData {
    public final String title;
    public final int color;

    public ActionData(String title, int color) {
        this.title = title;
        this.color = color;
    }
}
