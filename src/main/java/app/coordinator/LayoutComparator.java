/*
 * Comparator whose ordering depends on sortType. Type 0 orders views by Z, highest first. Type 2
 * orders PageItemInfo by position, ascending. Type 3 puts pager children that are not decor before
 * decor children, then orders by childIndex. Type 4 orders views by top edge, ascending. Any other
 * type, such as 1 or 5, orders constructors by parameter count, most parameters first. Callers
 * must pass elements of the class their type expects, or the casts throw ClassCastException.
 */
package app.coordinator;

import android.view.View;

import androidx.core.view.ViewCompat;

import viewpager.PageItemInfo;
import viewpager.PagerLayoutParams;

import java.lang.reflect.Constructor;
import java.util.Comparator;
import java.util.WeakHashMap;

public final class LayoutComparator implements Comparator {
    public final int sortType;

    public LayoutComparator(int sortType) {
        this.sortType = sortType;
    }

    public final int compareViews(View view, View other) {
        int sortType = this.sortType;
        // Starting at 1 makes case 0 return 1 when view is lower than other, and case 3 return 1
        // when only view is a decor child.
        int result = 1;
        switch (sortType) {
            case 0: {
                // higher elevation first
                float z = ViewCompat.getZ(view);
                float otherZ = ViewCompat.getZ(other);
                if (z > otherZ) {
                    result = -1;
                } else if (!(z < otherZ)) {
                    result = 0;
                }
                return result;
            }
            case 3: {
                PagerLayoutParams layoutParams = (PagerLayoutParams) view.getLayoutParams();
                PagerLayoutParams otherParams = (PagerLayoutParams) other.getLayoutParams();
                boolean isDecor = layoutParams.isDecor;
                if (isDecor != otherParams.isDecor) {
                    // Example: view not decor and other decor gives -1, so non-decor children sort
                    // first.
                    if (!isDecor) {
                        result = -1;
                    }
                } else {
                    result = layoutParams.childIndex - otherParams.childIndex;
                }
                return result;
            }
            default:
                // Reached for type 4; tops of 10 and 40 give -30, so the higher view on screen
                // sorts first.
                return view.getTop() - other.getTop();
        }
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        int sortType = this.sortType;
        int result = -1;
        switch (sortType) {
            case 0:
                return compareViews((View) first, (View) second);
            case 2:
                return ((PageItemInfo) first).position - ((PageItemInfo) second).position;
            case 3:
                return compareViews((View) first, (View) second);
            case 4:
                return compareViews((View) first, (View) second);
            default: {
                // constructors with more parameters first
                Integer secondCount = ((Constructor) second).getParameterTypes().length;
                Integer firstCount = ((Constructor) first).getParameterTypes().length;
                // When the counts are equal, this branch and compareTo both give 0.
                if (secondCount == firstCount) {
                    result = 0;
                } else if (secondCount != null) {
                    if (firstCount == null) {
                        result = 1;
                    } else {
                        result = secondCount.compareTo(firstCount);
                    }
                }
                return result;
            }
        }
    }
}
