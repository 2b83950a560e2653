/*
 * Window type that adds nothing to BaseWindow; its constructor only passes the context on.
 */
package app.window;

import android.content.Context;

import app.base.BaseWindow;

/**
 * A window holding a content view, closed by its close control (ClickHandler kind 11).
 */
public class ContentWindow extends BaseWindow {

    public ContentWindow(Context context) {
        super(context);
    }
}
