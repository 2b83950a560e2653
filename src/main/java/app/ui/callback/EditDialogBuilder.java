/*
 * Puts edit_dialog_content into the alert frame and reads et_input on confirm. create sets focus
 * and the keyboard hook once, and onClick hands the closed dialog and the text to the callback.
 */
package app.ui.callback;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmenex.virtual.R;

import app.base.CallbackDialog;
import app.base.DelayedRunnableCallback;

/**
 * An input with confirm and cancel: either button closes the dialog and tells the callback, confirm
 * with the text typed. The keyboard comes up shortly after the dialog shows.
 */
public final class EditDialogBuilder extends BaseAlertDialog {
    public InputCallback callback;
    /** The length limit the caller gives the input view's filter. */
    public int maxLength;

    public EditDialogBuilder(Context context) {
        super(context);
        setContentLayout(R.layout.edit_dialog_content);
    }

    public TextView getInputView() {
        return findViewById(R.id.et_input);
    }

    /** The view the keyboard is shown for. */
    public View contentView() {
        return getInputView();
    }

    public void setText(CharSequence text) {
        TextView input = getInputView();
        input.setText(text);
        // Moves the cursor to the end of the new text, so after setText("abc") it sits at 3.
        if (input instanceof EditText) ((EditText) input).setSelection(input.getText().length());
    }

    public void setHint(CharSequence hint) {
        getInputView().setHint(hint);
    }

    /** A note under the input; empty hides it. */
    public void setTip(CharSequence tip) {
        TextView tipView = findViewById(R.id.tv_tip);
        tipView.setText(tip);
        tipView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }

    @Override
    public CallbackDialog create() {
        // isCreated is read before super.create because it is true afterwards, which limits the
        // focus request and show listener to the first create.
        boolean created = isCreated();
        CallbackDialog dialog = super.create();
        if (!created) {
            getInputView().requestFocus();
            // Added only on the first create, so creating the dialog again adds no second
            // listener.
            dialog.addOnShowListener(new DelayedRunnableCallback(new androidx.activity.ActionRunnable(5, this)));
        }
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Kept before dismiss so that the callback receives the dialog this click closed.
        CallbackDialog dialog = this.dialog;
        dismiss();
        if (callback == null) return;
        // The text is read after dismiss, and the input view still holds it.
        if (view.getId() == R.id.tv_ui_confirm) callback.onConfirm(dialog, getInputView().getText().toString());
        else callback.onCancel(dialog);
    }
}
