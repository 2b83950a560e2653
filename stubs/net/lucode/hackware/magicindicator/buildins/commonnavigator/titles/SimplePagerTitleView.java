// Stand-in for MagicIndicator's simple title view (not served here): a
// tab title that the navigator tells when it is selected or left and how far the pager has
// scrolled onto or off it. Selection sets the view's selected state, so a text colour with
// state_selected tells the tabs apart.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class SimplePagerTitleView extends AppCompatTextView {

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }

    /** The pager is scrolling onto this tab, fraction 0 to 1. */
    public void onEnter(float fraction) {
    }

    /** This tab is no longer selected. */
    public void onDeselected(int index, int count) {
        setSelected(false);
    }

    /** The pager is scrolling off this tab, fraction 0 to 1. */
    public void onLeave(float fraction) {
    }

    /** This tab is selected. */
    public void onSelected(int index, int count) {
        // Shows selection through the view's selected state, where the library's class sets its
        // selected or normal text colour.
        setSelected(true);
    }
}
