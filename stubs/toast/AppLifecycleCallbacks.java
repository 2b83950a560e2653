// Stand-in for getActivity's Toaster (not served here): the activity tracker it registers, which
// knows the app's activity in front, so that the handler shows styled toasts only then.
package toast;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public static volatile AppLifecycleCallbacks instance;
    private WeakReference<Activity> foreground;

    public Activity getForeground() {
        return foreground != null ? foreground.get() : null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        foreground = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (getForeground() == activity) {
            foreground = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
