/*
 * Builds the intent that opens MainActivity on a chosen tab, with flags that reuse a main screen
 * already running; callers may pass any Context, an activity or not.
 */
package com.dalmenex.virtual.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * MainActivity's companion: opens the main screen on the tab given by fragmentIndex (0 home,
 * 1 material, 2 works, 3 mine). A main screen already in the task is brought back to the front
 * and receives the index through onNewIntent.
 */
public final class MainActivityStarter {

    public final void start(Context context, int fragmentIndex) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("fragmentIndex", fragmentIndex);
        // CLEAR_TOP finishes whatever sits above an existing main screen; without SINGLE_TOP that
        // screen would be recreated rather than reused.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A non-activity context such as the application has no task to join, so Android refuses
        // the start unless NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
