/*
 * ViewPager listener whose behavior depends on type, and whose target must be of the class that
 * type expects. Type 0 expects a MaterialFragment, 1 a QueryMaterialActivity, 2 a
 * QueryWorkActivity, and any other a MagicIndicator. Types 0 to 2 ignore scroll callbacks and
 * re-run their screen's search on each page selection. Other types forward scroll state, scroll
 * offset and selection to the indicator and its CommonNavigator. A target of the wrong class
 * throws ClassCastException at the first callback that casts it.
 */
package app.cast.load;

import com.dalmenex.virtual.ui.material.QueryMaterialActivity;
import com.dalmenex.virtual.ui.works.QueryWorkActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.MagicIndicator;
import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    // 0..2 refresh the owning screen on selection, any other type drives a MagicIndicator
    public final int type;
    /**
     * Kept as Object; each callback casts it according to type.
     */
    public final Object target;

    public PageChangeListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

        switch (type) {
            case 0:
            case 1:
            case 2:
                break;
            default: {

                // mNavigator is null until a navigator is set, in which case the scroll state is
                // dropped.
                Object navigator = ((MagicIndicator) target).mNavigator;
                if (navigator != null) {
                    CommonNavigator magicNavigator = (CommonNavigator) navigator;
                    // The scroll state is stored on the navigator's helper only when the navigator
                    // has an adapter.
                    if (magicNavigator.adapter != null)
                        magicNavigator.helper.scrollState = state;
                }
                break;
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {

        switch (type) {
            case 0:
            case 1:
            case 2:
                break;
            default: {

                Object navigator = ((MagicIndicator) target).mNavigator;
                if (navigator != null) {
                    ((CommonNavigator) navigator).onScrolled(position, positionOffset);
                }
                return;
            }
        }
    }

    @Override
    public final void onPageSelected(int position) {

        switch (type) {
            case 0: {

                MaterialFragment fragment = (MaterialFragment) target;
                // The new position is not passed on; every selection, including reselecting
                // through a swipe back, calls submitSearch.
                fragment.submitSearch();
                break;
            }

            case 1: {

                QueryMaterialActivity activity = (QueryMaterialActivity) target;
                activity.postQuery();
                break;
            }

            case 2: {

                QueryWorkActivity queryWorkActivity = (QueryWorkActivity) target;
                queryWorkActivity.performSearch();
                break;
            }

            default:
                ((MagicIndicator) target).onPageSelected(position);
                break;
        }
    }
}
