// Stand-in for MagicIndicator's common navigator (not served here): a
// row of the adapter's title views, built when a MagicIndicator takes it, that marks the selected
// tab and follows the pager's scrolling. In adjust mode the titles share the width equally;
// otherwise they keep their own width and the row scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;

/**
 * Extends HorizontalScrollView here, while the library's CommonNavigator is a FrameLayout holding
 * a scroll view with title and indicator containers; this stub draws no indicator.
 */
public class CommonNavigator extends HorizontalScrollView {

    /** The pager's scroll state, one of ViewPager.SCROLL_STATE_*. */
    public static final class Helper {
        public int scrollState = ViewPager.SCROLL_STATE_IDLE;
    }

    public CommonNavigatorAdapter adapter;
    public final Helper helper = new Helper();
    private boolean adjustMode;
    private final LinearLayout row;
    private final ArrayList<SimplePagerTitleView> titles = new ArrayList<>();
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (getParent() != null) {
            build();
        }
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /** Rebuilds the row of titles from the adapter. */
    public void build() {
        row.removeAllViews();
        titles.clear();
        setFillViewport(adjustMode);
        row.getLayoutParams().width = adjustMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            SimplePagerTitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            row.addView(title, adjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (count > 0) {
            onSelected(Math.min(selected, count - 1));
        }
    }

    /** The pager has scrolled offset of the way from tab position to the next one. */
    public void onScrolled(int position, float offset) {
        for (int i = 0; i < titles.size(); i++) {
            if (i == position) {
                titles.get(i).onLeave(offset);
            } else if (i == position + 1) {
                titles.get(i).onEnter(offset);
            } else {
                titles.get(i).onLeave(1f);
            }
        }
    }

    public void onSelected(int position) {
        selected = position;
        for (int i = 0; i < titles.size(); i++) {
            if (i == position) {
                titles.get(i).onSelected(i, titles.size());
            } else {
                titles.get(i).onDeselected(i, titles.size());
            }
        }
        // Without a scrolling pager nothing else moves the titles onto the new tab.
        if (helper.scrollState == ViewPager.SCROLL_STATE_IDLE) {
            onScrolled(position, 0f);
        }
        if (position < titles.size()) {
            SimplePagerTitleView title = titles.get(position);
            post(() -> smoothScrollTo(title.getLeft() - (getWidth() - title.getWidth()) / 2, 0));
        }
    }
}
