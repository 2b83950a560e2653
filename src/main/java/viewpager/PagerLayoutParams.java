/*
 * Carries the layout data a pager keeps for each child, such as decor status, gravity, index,
 * weight and whether it needs measuring, and reads gravity from XML when inflated.
 */
package viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public final class PagerLayoutParams extends ViewGroup.LayoutParams {
    public boolean isDecor;
    public int gravity;
    public int childIndex;
    public float weight = 0.0F;
    public boolean needsMeasure;

    public PagerLayoutParams() {
        super(-1, -1);
    }

    public PagerLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only layout_gravity is requested, so index 0 of the array is that attribute; 48 is used
        // when it is unset.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_gravity});

        this.gravity = array.getInteger(0, 48);
        // The TypedArray is recycled once read, since the platform pools these arrays.
        array.recycle();
    }
}
