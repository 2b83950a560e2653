/*
 * Wraps an InputConnection so that content committed by an input method reaches
 * CallbackDispatcher.commitContent first, and only a false result lets the call continue to the
 * wrapped connection. Every other InputConnection call passes straight through.
 */
package app.input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class CommitInputConnection extends InputConnectionWrapper {
    public final CallbackDispatcher callback;

    public CommitInputConnection(InputConnection inputConnection, CallbackDispatcher callbackDispatcher) {
        // Passing false marks the wrapped connection as fixed, not one to be swapped later.
        super(inputConnection, false);
        this.callback = callbackDispatcher;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        // Below API 25, or when the info is null, the dispatcher receives null.
        InputContentInfoCompat wrappedInfo = (inputContentInfo == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) ? null : InputContentInfoCompat.wrap(inputContentInfo);

        if (this.callback.commitContent(wrappedInfo, flags, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, bundle);
    }
}
