// Stand-in for the style base of getActivity's TitleBar (not served here): the sizes, icons,
// background and views a TitleBar is built with. The app's TitleBarStyle extends it; sizes are in
// pixels.
package titlebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

public class TitleBarConfig {

    /** 0: a light bar with dark text; any other value: a dark bar with white text. */
    public final int theme;

    public TitleBarConfig(int theme) {
        this.theme = theme;
    }

    public int getTextColor() {
        return theme == 0 ? Color.parseColor("#333333") : Color.WHITE;
    }

    public Drawable getTitleBarBackground(Context context) {
        return new ColorDrawable(theme == 0 ? Color.WHITE : Color.BLACK);
    }

    /** Horizontal padding of the bar. */
    public int getHorizontalPadding(Context context) {
        return 0;
    }

    /** Horizontal padding of each of the three views. */
    public int getChildHorizontalPadding(Context context) {
        return px(context, TypedValue.COMPLEX_UNIT_DIP, 12);
    }

    /** Vertical padding of each of the three views, which sets the bar's height. */
    public int getChildVerticalPadding(Context context) {
        return px(context, TypedValue.COMPLEX_UNIT_DIP, 12);
    }

    /** Space between a view's icon and its text. */
    public int getIconPadding(Context context) {
        return px(context, TypedValue.COMPLEX_UNIT_DIP, 4);
    }

    /** Icon of the left view when getLeftIcon gives none. */
    public Drawable getBackIcon(Context context) {
        return null;
    }

    public Drawable getLeftIcon(Context context) {
        return null;
    }

    public Drawable getRightIcon(Context context) {
        return null;
    }

    public float getTitleTextSize(Context context) {
        return px(context, TypedValue.COMPLEX_UNIT_SP, 16);
    }

    public float getSubtitleTextSize(Context context) {
        return px(context, TypedValue.COMPLEX_UNIT_SP, 12);
    }

    /** Text size of the left and right views. */
    public float getSideTextSize(Context context) {
        return px(context, TypedValue.COMPLEX_UNIT_SP, 13);
    }

    public TextView createTitleView(Context context) {
        return new TextView(context);
    }

    public TextView createSubtitleView(Context context) {
        return new TextView(context);
    }

    /** Creates the left and right views. */
    public TextView createSideView(Context context) {
        return new TextView(context);
    }

    private static int px(Context context, int unit, float value) {
        return (int) TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
}
