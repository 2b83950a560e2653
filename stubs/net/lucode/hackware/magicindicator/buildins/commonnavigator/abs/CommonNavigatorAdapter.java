// Stand-in for MagicIndicator's navigator adapter (not served here): the
// number of tabs and each tab's title view, which the adapter also gives its click listener.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Has no getIndicator, which the library's adapter also declares abstract.
 */
public abstract class CommonNavigatorAdapter {

    /** The number of tabs. */
    public abstract int getCount();

    public abstract SimplePagerTitleView getTitleView(Context context, int index);
}
