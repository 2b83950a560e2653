/*
 * Shares one Handler bound to the main Looper, so runnables posted through it run on the main
 * thread.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {

    public static final MainThread INSTANCE = new MainThread();

    public static final Handler handler = new Handler(Looper.getMainLooper());

}
