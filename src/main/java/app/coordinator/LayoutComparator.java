package app.coordinator;

import android.view.View;

import androidx.core.view.ViewCompat;

import viewpager.PageItemInfo;
import viewpager.PagerLayoutParams;

import java.lang.reflect.Constructor;
import java.util.Comparator;
import java.util.WeakHashMap;

/**
 * One comparator serves several element types chosen by sortType. Passing elements of another
 * class throws ClassCastException.
 */
public final class LayoutComparator implements Comparator {
    public final int sortType;

    public LayoutComparator(int i) {
        this.sortType = i;
    }

    public final int compareViews(View view, View view2) {
        int sortType = this.sortType;
        int result = 1;
        switch (sortType) {
            case 0: {
                // higher elevation first
                float f = ViewCompat.getZ(view);
                float f2 = ViewCompat.getZ(view2);
                if (f > f2) {
                    result = -1;
                } else if (!(f < f2)) {
                    // Equal Z values, or any comparison involving NaN, give 0.
                    result = 0;
                }
                return result;
            }
            case 3: {
                PagerLayoutParams layoutParams = (PagerLayoutParams) view.getLayoutParams();
                PagerLayoutParams layoutParams2 = (PagerLayoutParams) view2.getLayoutParams();
                boolean isDecor = layoutParams.isDecor;
                // Non-decor views sort before decor views. Views of the same kind sort by
                // ascending childIndex.
                if (isDecor != layoutParams2.isDecor) {
                    if (!isDecor) {
                        result = -1;
                    }
                } else {
                    result = layoutParams.childIndex - layoutParams2.childIndex;
                }
                return result;
            }
            default:
                // Sort type 4 lands here and orders views by ascending top.
                return view.getTop() - view2.getTop();
        }
    }

    @Override // java.util.Comparator
    public final int compare(Object o, Object o2) {
        int sortType = this.sortType;
        int result = -1;
        switch (sortType) {
            case 0:
                return compareViews((View) o, (View) o2);
            case 2:
                // Ascending position.
                return ((PageItemInfo) o).position - ((PageItemInfo) o2).position;
            case 3:
                return compareViews((View) o, (View) o2);
            case 4:
                return compareViews((View) o, (View) o2);
            default: {
                // constructors with more parameters first
                Integer count = ((Constructor) o2).getParameterTypes().length;
                Integer count2 = ((Constructor) o).getParameterTypes().length;
                if (count == count2) {
                    result = 0;
                } else if (count != null) {
                    if (count2 == null) {
                        result = 1;
                    } else {
                        result = count.compareTo(count2);
                    }
                }
                return result;
            }
        }
    }
}
