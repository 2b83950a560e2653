/*
 * Implemented by screens with a reloadable list, and refresh is its only required method.
 */
package app.ui.list;

/**
 * A screen whose list can be reloaded; DispatchLambda kind 7 calls refresh(false, false).
 */
public interface ListHost {

    void refresh(boolean showLoading, boolean append);
}
