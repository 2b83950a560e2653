/*
 * Supplies the app's title bar look to the TitleBarConfig base. Paddings and text sizes are read
 * from dimension resources, and the back icon is a back-arrow drawable while the left and right
 * icons are null. The background is a solid fill in the primary color. Title and subtitle use
 * LineHeightTextView, while side views use a plain AppCompatTextView.
 */
package app.ui.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dalmenex.virtual.R;

import app.widget.tab.LineHeightTextView;
import titlebar.TitleBarConfig;

public final class TitleBarStyle extends TitleBarConfig {
    public TitleBarStyle() {
        super(0);
    }

    @Override
    public final int getChildHorizontalPadding(Context context) {
        // getDimension gives pixels for the device density, and the int cast drops any fraction.
        // Horizontal, child and icon paddings all share dp_2.
        return (int) context.getResources().getDimension(R.dimen.dp_2);
    }

    @Override
    public final int getHorizontalPadding(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_2);
    }

    @Override
    public final int getIconPadding(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_2);
    }

    @Override
    public final Drawable getBackIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.back_arrow);
    }

    @Override
    public final Drawable getLeftIcon(Context context) {
        // Returns null for both side icons, so only the back icon supplies a drawable.
        return null;
    }

    @Override
    public final Drawable getRightIcon(Context context) {
        return null;
    }

    @Override
    public final int getChildVerticalPadding(Context context) {
        // Vertical child padding uses dp_14, well above the dp_2 used for the horizontal paddings.
        return (int) context.getResources().getDimension(R.dimen.dp_14);
    }

    @Override
    public final ColorDrawable getTitleBarBackground(Context context) {
        // Builds a new ColorDrawable on each call from the resolved primary color.
        return new ColorDrawable(ContextCompat.getColor(context, R.color.common_primary_color));
    }

    @Override
    public final float getTitleTextSize(Context context) {
        // Text sizes keep the float pixel value with no int cast, so fractional sizes survive.
        return context.getResources().getDimension(R.dimen.sp_16);
    }

    @Override
    public final float getSubtitleTextSize(Context context) {
        return context.getResources().getDimension(R.dimen.sp_13);
    }

    @Override
    public final float getSideTextSize(Context context) {
        return context.getResources().getDimension(R.dimen.sp_13);
    }

    @Override
    public final TextView createTitleView(Context context) {
        return new LineHeightTextView(context);
    }

    @Override
    public final TextView createSubtitleView(Context context) {
        return new LineHeightTextView(context);
    }

    @Override
    public final TextView createSideView(Context context) {
        // Passing null attributes gives a default AppCompatTextView, unlike the LineHeightTextView
        // used for title and subtitle.
        return new AppCompatTextView(context, null);
    }
}
