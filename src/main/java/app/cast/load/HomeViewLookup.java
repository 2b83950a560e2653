/*
 * Looks up one of two HomeFragment views on demand. Index 0 returns the collapsing toolbar layout
 * at banner_bar, and any other index returns the Toolbar at nav_bar_title. HomeFragment wraps each
 * lookup in Kotlin Lazy, so it runs once, at first access.
 */
package app.cast.load;

import androidx.appcompat.widget.Toolbar;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.widget.XCollapsingToolbarLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HomeViewLookup extends Lambda implements Function0 {

    public final HomeFragment host;
    public final int index;

    @Override
    public final Object invoke() {

        switch (index) {
            case 0: {

                return (XCollapsingToolbarLayout) host.findViewById(R.id.banner_bar);
            }
            default: {

                return (Toolbar) host.findViewById(R.id.nav_bar_title);
            }
        }
    }

    public HomeViewLookup(HomeFragment fragment, int index) {
        // An arity of 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.index = index;
        this.host = fragment;
    }

}
