// Stand-in for getActivity's Toaster (not served here): its default style, white text on a rounded
// dark background in the middle of the screen. The app's ToastStyle extends it; sizes are in pixels.
package style;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Builds the toast as one TextView with id android.R.id.message, which ToastHandler looks up to
 * set the text; each getter turns a fixed dp or sp value into pixels with the application's
 * display metrics.
 */
public class BlackToastStyle implements IToastStyle {

    @Override
    public View createView(Context context) {
        Application application = (Application) context.getApplicationContext();
        TextView view = new TextView(context);
        view.setId(android.R.id.message);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(application));
        view.setPadding(getHorizontalPadding(application), getVerticalPadding(application), getHorizontalPadding(application), getVerticalPadding(application));
        view.setBackground(getBackgroundDrawable(application));
        return view;
    }

    /** Background. */
    public Drawable getBackgroundDrawable(Application application) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xEC000000);
        drawable.setCornerRadius(px(application, TypedValue.COMPLEX_UNIT_DIP, 10));
        return drawable;
    }

    /** Horizontal padding. */
    public int getHorizontalPadding(Application application) {
        return (int) px(application, TypedValue.COMPLEX_UNIT_DIP, 24);
    }

    /** Text size. */
    public float getTextSize(Application application) {
        return px(application, TypedValue.COMPLEX_UNIT_SP, 14);
    }

    /** Vertical padding. */
    public int getVerticalPadding(Application application) {
        return (int) px(application, TypedValue.COMPLEX_UNIT_DIP, 16);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    private static float px(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
}
