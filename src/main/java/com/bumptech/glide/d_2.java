package com.bumptech.glide;

import android.view.View;

import app.ui.ClickHost;

/**
 * The app's own click helper that the build merged into this package (not Glide).
 */
public final class d_2 {

    private d_2() {
    }

    /** Gives listener the clicks of each of host's views with the given ids. */
    public static void v(ClickHost host, View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            View view = host.findViewById(id);
            if (view != null) view.setOnClickListener(listener);
        }
    }
}
