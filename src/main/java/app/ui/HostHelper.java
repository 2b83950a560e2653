/*
 * Searches a view tree for a TitleBar and resolves a host's context to its Activity, which
 * startActivity then uses to launch intents.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.hjq.bar.TitleBar;

/**
 * The app's own title-bar and activity helpers.
 */
public final class HostHelper {

    private HostHelper() {
    }

    /** The first TitleBar inside parent, searched depth first, or null. */
    public static TitleBar findTitleBar(Object host, ViewGroup parent) {
        if (parent == null) return null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // A child is tested before its subtree is searched, so the first bar in child order
            // wins even when a later sibling holds a shallower one.
            if (child instanceof TitleBar) return (TitleBar) child;
            if (child instanceof ViewGroup) {
                TitleBar bar = findTitleBar(host, (ViewGroup) child);
                if (bar != null) return bar;
            }
        }
        return null;
    }

    /** The activity host's context belongs to, or null. */
    public static Activity findActivity(ContextProvider host) {
        Context context = host.getContext();
        // Unwraps ContextWrapper layers through getBaseContext; a context that is neither an
        // Activity nor a wrapper ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Starts intent from host; outside an activity it starts a new task. */
    public static void startActivity(ContextProvider host, Intent intent) {
        Activity activity = findActivity(host);
        if (activity == null) {
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity
            // context such as the Application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            host.getContext().startActivity(intent);
            return;
        }
        activity.startActivity(intent);
    }
}
