/*
 * Converts dp through the system display metrics, so no context is needed, and reads colours and
 * resources through a holder's context.
 */
package util;

import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import app.ui.ContextProvider;

/**
 * dp to pixel conversion at the screen's density, and resources read through a context holder.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static float dpToPx(float dp) {
        // Resources.getSystem() gives the device's display density whatever the app's or
        // activity's configuration.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Rounded to the nearest pixel. */
    public static int dpToPx(int dp) {
        // Example: at density 2.75, 3 dp is 8.25 px and rounds to 8.
        return Math.round(dpToPx((float) dp));
    }

    public static int getColor(ContextProvider owner, int id) {
        return ContextCompat.getColor(owner.getContext(), id);
    }

    public static Resources getResources(ContextProvider owner) {
        return owner.getContext().getResources();
    }
}
