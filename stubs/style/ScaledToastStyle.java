// Stand-in for getActivity's Toaster (not served here; the files call this style
// style.ScaledToastStyle): wraps another style, keeping its view, and places the toast at the
// bottom centre of the screen, raised by the given offset in pixels.
package style;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public final class ScaledToastStyle implements IToastStyle {

    private final IToastStyle style;
    private final int yOffset;

    public ScaledToastStyle(IToastStyle style, int yOffset) {
        this.style = style;
        this.yOffset = yOffset;
    }

    @Override
    public View createView(Context context) {
        return style.createView(context);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    public int getXOffset() {
        return style.getXOffset();
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }
}
