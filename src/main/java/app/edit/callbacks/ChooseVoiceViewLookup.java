/*
 * Resolves one of three views of a ChooseVoiceActivity lazily, as a zero-argument Kotlin function
 * whose fixed index picks the view id each time it is invoked.
 */
package app.edit.callbacks;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.edit.ChooseVoiceActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChooseVoiceViewLookup extends Lambda implements Function0 {
    public final int index;
    public final ChooseVoiceActivity activity;

    public ChooseVoiceViewLookup(ChooseVoiceActivity activity, int index) {
        super(0);
        this.index = index;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        int index = this.index;
        ChooseVoiceActivity activity = this.activity;
        // Index 0 gives the filter button and 1 the refresh view; any other value, negative ones
        // included, falls through to the status view.
        switch (index) {
            case 0: {
                return activity.findViewById(R.id.btn_filter);
            }
            case 1: {
                return activity.findViewById(R.id.refresh_view);
            }
            default: {
                return activity.findViewById(R.id.status_view);
            }
        }
    }
}
