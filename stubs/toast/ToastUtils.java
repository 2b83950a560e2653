// Stand-in for getActivity's Toaster (not served here; the files call it toast.ToastUtils): shows a
// toast with the text or string resource it is given, through the handler and in the style that
// App sets on it.
package toast;

import android.app.Application;
import android.util.Log;

import style.IToastStyle;

public final class ToastUtils {

    public static Application application;
    public static ToastHandler handler;
    public static IToastStyle style;
    /** When true, every toast's text is also logged. */
    public static Boolean debugMode;

    private ToastUtils() {
    }

    public static void show(int id) {
        show(application.getResources().getText(id));
    }

    /** Shows text from any thread; null or empty text shows nothing. */
    public static void show(CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        if (Boolean.TRUE.equals(debugMode)) {
            Log.d("ToastUtils", text.toString());
        }
        handler.show(text);
    }
}
