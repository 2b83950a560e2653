// Stand-in for MagicIndicator's ViewPagerHelper.bind under the name the files call it,
// com.bumptech.glide.c_2.d: the tab strip follows and drives the pager.
package com.bumptech.glide;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public final class c_2 {

    private c_2() {
    }

    public static void d(MagicIndicator indicator, ViewPager pager) {
        ViewPagerHelper.bind(indicator, pager);
    }
}
