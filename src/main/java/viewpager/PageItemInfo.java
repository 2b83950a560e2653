/*
 * Holds per-page bookkeeping for a pager: the page's fragment, position, offset, weight and
 * scrolling flag.
 */
package viewpager;

import androidx.fragment.app.Fragment;

public final class PageItemInfo {
    public float offset;
    public Fragment fragment;
    public int position;
    public boolean scrolling;
    public float weight;
}
