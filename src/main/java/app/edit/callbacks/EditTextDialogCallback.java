/*
 * Answers a confirm/cancel dialog on the text-editing screen. In mode 0, confirm empties the text
 * input and cancel does nothing; in any other mode, confirm saves and cancel finishes the activity
 * without saving.
 */
package app.edit.callbacks;

import android.widget.TextView;

import com.dalmenex.virtual.ui.edit.EditTextActivity;

import app.ui.callback.DialogCallback;

public final class EditTextDialogCallback implements DialogCallback {

    public final EditTextActivity activity;
    /**
     * 0 clears the text; any other value saves or finishes.
     */
    public final int mode;

    public EditTextDialogCallback(EditTextActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        switch (mode) {
            case 0:
                break;
            default:
                activity.finish();
                break;
        }
    }

    @Override
    public void onConfirm() {
        int mode = this.mode;
        EditTextActivity activity = this.activity;
        switch (mode) {
            case 0:
                TextView textInput = activity.getTextInput();
                if (textInput != null) {
                    textInput.setText("");
                }
                break;
            default:
                activity.onSaveClicked();
                break;
        }
    }
}
