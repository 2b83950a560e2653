/*
 * Builds the shared alert frame from alert_dialog, and subclasses swap in their body with
 * setContentLayout and override onClick to react to the two buttons.
 */
package app.ui.callback;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmenex.virtual.R;

import app.base.BaseDialog;

/**
 * A dialog frame with a title, the subclass's content and a confirm and a cancel button; both
 * buttons report to onClick until setClickHandler names another handler.
 */
public class BaseAlertDialog extends BaseDialog {

    public BaseAlertDialog(Context context) {
        super(context);
        // The frame must be set before any findViewById below, because those lookups search this
        // layout.
        setContentView(R.layout.alert_dialog);
        setAnimStyle(R.style.IOSAnimStyle);
        // Registers this dialog itself, so subclasses get the button clicks by overriding onClick.
        setClickHandler(this);
    }

    public void setContentLayout(int layoutId) {
        ViewGroup container = findViewById(R.id.ui_container);
        // Clearing first makes a second call replace the body instead of stacking another under
        // it.
        container.removeAllViews();
        // attachToRoot true adds the inflated body straight to the container.
        LayoutInflater.from(context).inflate(layoutId, container, true);
    }

    public void setTitle(CharSequence title) {
        TextView titleView = findViewById(R.id.tv_ui_title);
        titleView.setText(title);
        // A null or empty title hides the title line, so no blank gap is left.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /** handler hears the confirm and cancel buttons. */
    public void setClickHandler(View.OnClickListener handler) {
        setOnClickListener(handler, R.id.tv_ui_confirm, R.id.tv_ui_cancel);
    }

    /**
     * Null entries are skipped, so optional views can be passed as they are.
     */
    public void setClickListeners(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) view.setOnClickListener(listener);
        }
    }

    public void setPositiveButton(CharSequence text) {
        ((TextView) findViewById(R.id.tv_ui_confirm)).setText(text);
    }

    /** Null leaves the dialog with the confirm button alone. */
    public void setNegativeButton(CharSequence text) {
        TextView cancel = findViewById(R.id.tv_ui_cancel);
        cancel.setText(text);
        cancel.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    /** Leaves the dialog with the confirm button alone. */
    public void singleButton() {
        setNegativeButton(null);
    }
}
