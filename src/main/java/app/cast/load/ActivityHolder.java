/*
 * Holds a final MainActivity reference, fixed when the holder is built.
 */
package app.cast.load;

import com.dalmenex.virtual.ui.main.MainActivity;

public final class ActivityHolder {

    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }

}
