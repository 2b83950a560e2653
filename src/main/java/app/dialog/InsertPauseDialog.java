/*
 * A bottom dialog with three pause lengths and cancel. A pause button writes its mark into the
 * host activity's txt_content, over the selection or at the caret.
 */
package app.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.dalmenex.virtual.R;

import app.base.BaseDialog;
import dialog.DismissListener;

/**
 * The script editor's insert dialog: a short, medium or long pause, put into the screen's script
 * (txt_content) where its cursor is. dismissCallback hears the dialog close.
 */
public final class InsertPauseDialog extends BaseDialog {
    public final Activity activity;
    public DismissListener dismissCallback;

    public InsertPauseDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.insert_dialog);
        setGravity(Gravity.BOTTOM);
        setAnimStyle(R.style.BottomAnimStyle);
        setOnClickListener(this, R.id.btn_pause_short, R.id.btn_pause_medium, R.id.btn_pause_long, R.id.tv_ui_cancel);
    }

    public void showDialog() {
        create().setOnDismissListener(d -> {
            // The callback is read when the dialog closes, so one set after showDialog still hears
            // it.
            if (dismissCallback != null) dismissCallback.onDismiss();
        });
        show();
    }

    @Override
    public void onClick(View view) {
        dismiss();
        int id = view.getId();
        String mark = id == R.id.btn_pause_short ? "，" : id == R.id.btn_pause_medium ? "。" : id == R.id.btn_pause_long ? "……" : null;
        View input = activity.findViewById(R.id.txt_content);
        if (mark == null || !(input instanceof EditText)) return;
        EditText text = (EditText) input;
        // A negative selection index, as with no selection, is clamped to 0, which puts the mark
        // at the start.
        int start = Math.max(text.getSelectionStart(), 0);
        int end = Math.max(text.getSelectionEnd(), 0);
        // Ordering the ends copes with a backwards selection: start 5 and end 2 replace 2 to 5.
        // Equal ends just insert.
        text.getText().replace(Math.min(start, end), Math.max(start, end), mark);
    }
}
