/*
 * Carries one value to the main thread for a dialog's progress button. run() casts target to
 * UpgradeDialog and sets the button's text and progress from the download string and value.
 */
package app.base.util;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.widget.SKProgressButton;

import app.ui.callback.UpgradeDialog;

/**
 * Posted to the main thread with a value to show; kind 1 shows the upgrade download's percent
 * (DispatchLambda kind 0) on the dialog's progress button.
 */
public final class DownloadProgressRunnable implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public DownloadProgressRunnable(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // target must be an UpgradeDialog, or run() throws ClassCastException.
        UpgradeDialog dialog = (UpgradeDialog) target;
        SKProgressButton button = dialog.getDownloadButton();
        // A null button drops the value without error.
        if (button != null) {
            button.setProgressText(dialog.getString(R.string.upgrade_button_download), value);
        }
    }
}
