/*
 * TextWatcher that acts only after each edit, updating lab_text_num and, for kind 2,
 * MakeVoiceActivity's editData.
 */
package app.voice;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.works.MakeVoiceActivity;

/**
 * The script editors' text counter: as the script
 * changes, the screen's lab_text_num shows how many characters it holds. kind 1 is
 * EditTextActivity, 2 MakeVoiceActivity; both screens show the count in the same view. For
 * MakeVoiceActivity the typed text also goes into its editData, which 生成配音 checks and sends.
 */
public final class TextLengthWatcher implements TextWatcher {
    public final Activity activity;
    public final int kind;

    public TextLengthWatcher(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Looked up on every change, so a screen without lab_text_num still keeps editData in
        // step.
        TextView label = activity.findViewById(R.id.lab_text_num);
        if (label != null) {
            // The count is the full text length, so "hello" passes 5 to the format string.
            label.setText(activity.getString(R.string.edit_view_text_length_tip, s.length()));
        }
        // The cast is reached only for kind 2, so other kinds may use any Activity.
        if (kind == 2) {
            ((MakeVoiceActivity) activity).editData.setText(s.toString());
        }
    }
}
