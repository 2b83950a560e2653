/*
 * A PopupWindow that adds close() as another name for dismiss(), for callers that hold it as this
 * type.
 */
package app.base;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * A popup window that its own close control shuts (ClickHandler kind 11).
 */
public class BaseWindow extends PopupWindow {

    public BaseWindow(Context context) {
        super(context);
    }

    public void close() {
        dismiss();
    }
}
