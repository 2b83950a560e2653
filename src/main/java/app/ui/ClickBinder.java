/*
 * Attaches one listener to several views found through a ClickHost, doing one lookup per id.
 */
package app.ui;

import android.view.View;

/**
 * Gives one click listener to several views of a host.
 */
public final class ClickBinder {

    private ClickBinder() {
    }

    /** Gives listener the clicks of each of host's views with the given ids. */
    public static void setOnClickListeners(ClickHost host, View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            View view = host.findViewById(id);
            // Ids with no matching view are skipped without error.
            if (view != null) view.setOnClickListener(listener);
        }
    }
}
