/*
 * Fills BaseAlertDialog's container with alert_message and takes both buttons through the
 * inherited click handler, which is this class.
 */
package app.ui.callback;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalmenex.virtual.R;

/**
 * A message with confirm and cancel: either button closes the dialog and tells the callback.
 */
public final class AlertDialogBuilder extends BaseAlertDialog {
    public DialogCallback callback;

    public AlertDialogBuilder(Context context) {
        super(context);
        setContentLayout(R.layout.alert_message);
    }

    public void setMessage(CharSequence message) {
        ((TextView) findViewById(R.id.tv_message)).setText(message);
    }

    @Override
    public void onClick(View view) {
        // The dialog closes even when no callback is set.
        dismiss();
        if (callback == null) return;
        // Any view other than the confirm button counts as cancel.
        if (view.getId() == R.id.tv_ui_confirm) callback.onConfirm();
        else callback.onCancel();
    }
}
