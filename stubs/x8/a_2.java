// Stand-in for MagicIndicator's simple title view (not served here; the files call it x8.a_2): a
// tab title that the navigator tells when it is selected or left and how far the pager has
// scrolled onto or off it. Selection sets the view's selected state, so a text colour with
// state_selected tells the tabs apart.
package x8;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class a_2 extends AppCompatTextView {

    public a_2(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }

    /** The pager is scrolling onto this tab, fraction 0 to 1. */
    public void a(float fraction) {
    }

    /** This tab is no longer selected. */
    public void b(int index, int count) {
        setSelected(false);
    }

    /** The pager is scrolling off this tab, fraction 0 to 1. */
    public void c(float fraction) {
    }

    /** This tab is selected. */
    public void d(int index, int count) {
        setSelected(true);
    }
}
