/*
 * Callback told whether something has switched to or from highlighted.
 */
package app.widget.tab;

public interface StateListener {
    void onStateChanged(boolean highlighted);
}
