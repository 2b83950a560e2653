/*
 * Restyles the black toast base with a rounded, almost opaque black background whose corner radius
 * is toast_circle_size. Its horizontal and vertical padding and text size come from dimension
 * resources.
 */
package app.ui.common;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.dalmenex.virtual.R;

public final class ToastStyle extends style.BlackToastStyle {
    @Override
    public final GradientDrawable getBackgroundDrawable(Application application) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The colour is read as ARGB, with alpha EB (235 of 255, about 92 percent opaque) over
        // pure black.
        gradientDrawable.setColor(Color.parseColor("#EB000000"));
        gradientDrawable.setCornerRadius(application.getResources().getDimension(R.dimen.toast_circle_size));
        return gradientDrawable;
    }

    @Override
    public final int getHorizontalPadding(Application application) {
        // This is a pixel value from getDimension. The cast truncates it, whereas getTextSize keeps the
        // float.
        return (int) application.getResources().getDimension(R.dimen.sp_24);
    }

    @Override
    public final float getTextSize(Application application) {
        return application.getResources().getDimension(R.dimen.sp_14);
    }

    @Override
    public final int getVerticalPadding(Application application) {
        // Truncated to whole pixels in the same way as the horizontal padding.
        return (int) application.getResources().getDimension(R.dimen.sp_16);
    }
}
