/*
 * A stateless no-op key listener: onKey returns false for every key and event, so one instance can
 * serve any number of dialogs.
 */
package app.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The key listener CallbackDialog.setDefaultKeyListener installs: it consumes no key, so the
 * dialog's own handling (back cancels) stays.
 */
public final class DefaultKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
