// Stand-in for getActivity's Toaster (not served here): its handler, which shows each toast on the
// main thread, replacing the one before. While one of the app's activities is in front the toast
// takes the view and place of ToastUtils.style; otherwise it is the system's plain text toast.
package toast;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import style.IToastStyle;

public final class ToastHandler {

    public Application application;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Toast current;

    public void show(CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            mainHandler.post(() -> showNow(text));
        }
    }

    @SuppressWarnings("deprecation")
    private void showNow(CharSequence text) {
        if (current != null) {
            current.cancel();
        }
        Toast toast = Toast.makeText(application, text, text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        AppLifecycleCallbacks callbacks = AppLifecycleCallbacks.instance;
        Activity front = callbacks != null ? callbacks.getForeground() : null;
        IToastStyle style = ToastUtils.style;
        if (front != null && style != null) {
            View view = style.createView(front);
            ((TextView) view.findViewById(android.R.id.message)).setText(text);
            toast.setView(view);
            toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
        }
        current = toast;
        toast.show();
    }
}
