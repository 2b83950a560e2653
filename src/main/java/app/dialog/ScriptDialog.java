/*
 * A one-button alert whose message view is found lazily. The caller fills the message, and any
 * click closes the dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalmenex.virtual.R;

import app.ui.callback.BaseAlertDialog;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Shows a video work's script, its scenes' texts, with one button that closes it.
 */
public final class ScriptDialog extends BaseAlertDialog {
    /**
     * Looked up on first use, which must come after the constructor sets alert_message as the
     * content.
     */
    public final Lazy<TextView> messageView = LazyKt.lazy(() -> (TextView) findViewById(R.id.tv_message));

    public ScriptDialog(Context context) {
        super(context);
        setContentLayout(R.layout.alert_message);
        setTitle(context.getString(R.string.works_script_title));
        singleButton();
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
