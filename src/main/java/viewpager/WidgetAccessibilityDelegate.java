/*
 * Supplies accessibility information for one of four widget kinds, chosen by the type code given
 * at construction: 0 a ViewPager, 1 a MaterialButtonToggleGroup whose host buttons are described,
 * 2 a CheckableImageButton, and any other a NavigationMenuItemView. Node setup starts from a plain
 * platform delegate, then adds the widget's scroll, collection or checked details. Event
 * population adds details only for types 0 and 2, and action handling only for type 0. The stored
 * view is the widget itself, which may differ from the host passed in, as with toggle-group
 * buttons.
 */
package viewpager;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

public final class WidgetAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final View view;
    public final int type;

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        AccessibilityNodeInfo nodeInfo = info.unwrap();
        switch (type) {
            case 0: {
                // A fresh platform delegate fills the default node fields before the pager details
                // are added.
                View.AccessibilityDelegate delegate = new View.AccessibilityDelegate();
                delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);
                info.setClassName(ViewPager.class.getName());
                boolean canScroll = false;
                ViewPager viewPager = (ViewPager) view;
                PagerAdapter adapter = viewPager.getAdapter();
                // Scrollable needs more than one page; a missing adapter or a single page leaves
                // it false.
                if (adapter != null && adapter.getCount() > 1) {
                    canScroll = true;
                }

                info.setScrollable(canScroll);
                // Action 4096 is offered only when the pager can move in the positive direction
                // and 8192 only in the negative one; performAccessibilityAction uses the same
                // pairing.
                if (viewPager.canScrollHorizontally(1)) {
                    info.addAction(4096);
                }

                if (viewPager.canScrollHorizontally(-1)) {
                    info.addAction(8192);
                }
                break;
            }
            case 1: {
                View.AccessibilityDelegate delegate = new View.AccessibilityDelegate();
                delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);
                MaterialButtonToggleGroup main = (MaterialButtonToggleGroup) view;
                // Index of the host among the visible buttons, or -1 if it is not one of them
                int collectionIndex = -1;
                if (host instanceof MaterialButton) {
                    int visibleButtonIndex = 0;

                    // Counts visible MaterialButtons before the host: for children A, a gone B,
                    // then the host, the host gets index 1 because B is skipped, and the loop
                    // stops before counting the host itself.
                    for (int i = 0; i < main.getChildCount(); ++i) {
                        if (main.getChildAt(i) == host) {
                            collectionIndex = visibleButtonIndex;
                            break;
                        }

                        if (main.getChildAt(i) instanceof MaterialButton && main.getChildAt(i).getVisibility() != View.GONE) {
                            ++visibleButtonIndex;
                        }
                    }
                }

                // Row 0 spanning one row, column collectionIndex spanning one column, not a
                // heading, and selected when the host is checked.
                nodeInfo.setCollectionItemInfo(AccessibilityNodeInfo.CollectionItemInfo.obtain(0, 1, collectionIndex, 1,
                        false, ((MaterialButton) host).isChecked()));
                break;
            }
            case 2: {
                View.AccessibilityDelegate delegate = new View.AccessibilityDelegate();
                delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);
                CheckableImageButton field = (CheckableImageButton) view;
                // Checkable and checked mirror the wrapped button's current state.
                nodeInfo.setCheckable(field.isCheckable());
                nodeInfo.setChecked(field.isChecked());
                break;
            }
            default: {
                View.AccessibilityDelegate delegate = new View.AccessibilityDelegate();
                delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);
                NavigationMenuItemView field = (NavigationMenuItemView) view;
                // Checkable follows the wrapped view's menu item data; checked is left as the
                // default delegate set it.
                nodeInfo.setCheckable(field.getItemData().isCheckable());
            }
        }
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        switch (type) {
            case 0: {
                // Events also name ViewPager and are scrollable only with more than one page.
                super.onPopulateAccessibilityEvent(host, event);
                ViewPager viewPager = (ViewPager) view;
                event.setClassName(ViewPager.class.getName());
                PagerAdapter adapter = viewPager.getAdapter();
                event.setScrollable(adapter != null && adapter.getCount() > 1);
                // Scroll events report the page count and use the current page as both from and to
                // index; on page 2 of 5 that gives count 5, from 2 and to 2.
                if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
                    ViewPager pager = (ViewPager) view;
                    PagerAdapter pagerAdapter = pager.getAdapter();
                    if (pagerAdapter != null) {
                        event.setItemCount(pagerAdapter.getCount());
                        event.setFromIndex(pager.getCurrentItem());
                        event.setToIndex(pager.getCurrentItem());
                    }
                }
                break;
            }
            case 2: {
                super.onPopulateAccessibilityEvent(host, event);
                CheckableImageButton button = (CheckableImageButton) view;
                // The event carries the wrapped button's checked state.
                event.setChecked(button.isChecked());
                break;
            }
            default:
                super.onPopulateAccessibilityEvent(host, event);
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        switch (this.type) {
            case 0: {
                // Base handling runs first; the pager moves only when the base declines, and true
                // is returned whenever either one handled the action.
                boolean handled = super.performAccessibilityAction(host, action, args);
                boolean scrolled = false;
                if (!handled) {
                    ViewPager pager = (ViewPager) this.view;
                    // A page step happens only when the pager can scroll that way, so 4096 on the
                    // last page returns false.
                    if (action == 4096) {
                        if (pager.canScrollHorizontally(1)) {
                            pager.setCurrentItem(pager.getCurrentItem() + 1);
                            scrolled = true;
                        }
                    } else if (action == 8192 && pager.canScrollHorizontally(-1)) {
                        pager.setCurrentItem(pager.getCurrentItem() - 1);
                        scrolled = true;
                    }
                } else {
                    scrolled = true;
                }

                return scrolled;
            }
            default: {
                // Other types add no actions of their own.
                return super.performAccessibilityAction(host, action, args);
            }
        }
    }

    /**
     * The view must be an instance of the kind the type selects, or the casts in the callbacks
     * throw.
     */
    public WidgetAccessibilityDelegate(View base, int opcode) {
        type = opcode;
        view = base;
    }
}
