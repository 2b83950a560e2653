/*
 * Lets a CallbackDialog be configured before it exists. The fields hold the content, gravity,
 * animation, cancel and dim choices, and create() copies them into the dialog and its window once.
 * After creation, setContentView and disableCancel also update the live dialog. Gravity, animation
 * and dim changes made after create() are not applied. create() reads contentView's layout params,
 * so setContentView must come before create() and before any findViewById.
 */
package app.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dalmenex.virtual.R;

import app.ui.ClickHost;
import app.ui.ContextProvider;

/**
 * Builds and shows one CallbackDialog: its content layout, window gravity and animation, and
 * whether it can be cancelled. Subclasses find their views with findViewById once the content is
 * set; the dialog itself is made by create(), or by the first show().
 */
public class BaseDialog implements ContextProvider, ClickHost {
    public final Context context;
    /** Null until create(). */
    public CallbackDialog dialog;
    public View contentView;
    public int gravity = Gravity.CENTER;
    /** 0 keeps the theme's window animation. */
    public int animStyle;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public boolean backgroundDimEnabled = true;

    public BaseDialog(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public String getString(int id) {
        return context.getString(id);
    }

    public CharSequence getText(int id) {
        return context.getText(id);
    }

    public void setContentView(int layoutId) {
        // Inflating against a FrameLayout without attaching gives the root its layout params from
        // the XML, and create() uses them as the window size. With a null parent those params
        // would be absent.
        contentView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
        if (dialog != null) dialog.setContentView(contentView);
    }

    public void setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** Back and touches outside no longer close the dialog. */
    public void disableCancel() {
        cancelable = false;
        canceledOnTouchOutside = false;
        // Outside-touch cancel needs no separate call here, because a dialog that cannot be
        // cancelled ignores outside touches.
        if (dialog != null) dialog.setCancelable(false);
    }

    @Override
    public <V extends View> V findViewById(int id) {
        // Returns null until setContentView has run, so lookups in a subclass constructor must
        // come after it.
        return contentView == null ? null : contentView.findViewById(id);
    }

    public void setOnClickListener(View.OnClickListener listener, int... ids) {
        app.ui.ClickBinder.setOnClickListeners(this, listener, ids);
    }

    public final boolean isCreated() {
        return dialog != null;
    }

    public final boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public CallbackDialog create() {
        // Later calls return the same dialog, so field changes made after the first call are never
        // copied into it.
        if (dialog != null) return dialog;
        dialog = new CallbackDialog(context, R.style.BaseDialogTheme);
        dialog.setContentView(contentView);
        dialog.setCancelable(cancelable);
        // Guarded because setCanceledOnTouchOutside(true) also makes a dialog cancelable, which
        // would undo setCancelable(false).
        if (cancelable) dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
            // Width and height come from the layout root's XML params, so a match_parent width
            // gives a full-width window. Without params the window wraps its content.
            params.width = contentParams != null ? contentParams.width : ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = contentParams != null ? contentParams.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = gravity;
            if (animStyle != 0) params.windowAnimations = animStyle;
            // Dim is only ever cleared here. True leaves the theme's dim setting in place.
            if (!backgroundDimEnabled) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        }
        return dialog;
    }

    public void show() {
        create().show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
    }
}
