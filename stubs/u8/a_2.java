// Stand-in for MagicIndicator's navigator adapter (not served here; the files call it u8.a_2): the
// number of tabs and each tab's title view, which the adapter also gives its click listener.
package u8;

import android.content.Context;

public abstract class a_2 {

    /** The number of tabs. */
    public abstract int a();

    public abstract x8.a_2 getTitleView(Context context, int index);
}
