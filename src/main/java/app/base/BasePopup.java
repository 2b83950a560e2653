/*
 * Holds the settings for a dropdown popup and builds the PopupWindow from them on the first
 * show(anchor). Later shows reuse that window, so changes to size or animation after the first
 * show are ignored. Each show measures the content again and places it horizontally centred under
 * the anchor. contentView must be set before the first show.
 */
package app.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.ui.ContextProvider;

/**
 * Base of the app's popups: a content view shown in a PopupWindow that is created on the first
 * show, centred under its anchor and moved down by offsetY.
 */
public class BasePopup implements ContextProvider {
    public final Context context;
    public View contentView;
    /** Null until the first show. */
    public PopupWindow popupWindow;
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int gravity = Gravity.START | Gravity.TOP;
    /** 0 keeps the PopupWindow's own animation. */
    public int animationStyle;
    public int offsetY;

    public BasePopup(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public final boolean usesPopupWindow() {
        return popupWindow != null;
    }

    public void show(View anchor) {
        if (popupWindow == null) {
            PopupWindow window = new PopupWindow(context);
            window.setContentView(contentView);
            window.setWidth(width);
            window.setHeight(height);
            if (animationStyle != 0) window.setAnimationStyle(animationStyle);
            // A background drawable lets outside touches dismiss the window on older platform
            // versions, and a transparent one adds no visible frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Focusable lets the popup take the back key and close on it.
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            popupWindow = window;
        }
        // Measured without limits, so the width is the content's natural width even before any
        // layout pass.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // For example, a 300 px anchor and 200 px content give (300 - 200) / 2 = 50, which centres
        // the popup. Content wider than the anchor gives a negative shift to the left.
        int xOffset = (anchor.getWidth() - contentView.getMeasuredWidth()) / 2;
        popupWindow.showAsDropDown(anchor, xOffset, offsetY, gravity);
    }

    public void dismiss() {
        if (popupWindow != null) popupWindow.dismiss();
    }
}
