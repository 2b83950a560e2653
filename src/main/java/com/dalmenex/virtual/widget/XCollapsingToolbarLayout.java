/*
 * Wraps the collapsing toolbar's scrim switch so a listener hears only real changes of scrim
 * visibility.
 */
package com.dalmenex.virtual.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.widget.tab.StateListener;

/**
 * A collapsing toolbar that tells its listener when the scrim comes and goes.
 */
public final class XCollapsingToolbarLayout extends CollapsingToolbarLayout {
    private StateListener listener;
    /**
     * Last state passed on; it starts false, so a first call that hides the scrim reports nothing.
     */
    private boolean scrimsShown;

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrimsListener(StateListener listener) {
        this.listener = listener;
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        // The base class gets every call, repeats included; only the listener is spared
        // duplicates.
        super.setScrimsShown(shown, animate);
        if (shown == scrimsShown) return;
        scrimsShown = shown;
        if (listener != null) listener.onStateChanged(shown);
    }
}
