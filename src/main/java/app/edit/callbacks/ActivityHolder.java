/*
 * Plain holder that keeps one AIEditActivity reference in a final field and has no behaviour of
 * its own.
 */
package app.edit.callbacks;

import com.dalmenex.virtual.ui.edit.AIEditActivity;

public final class ActivityHolder {
    public final AIEditActivity activity;

    public ActivityHolder(AIEditActivity activity) {
        this.activity = activity;
    }
}
