/*
 * Resolves one view of MainActivity through a no-argument Kotlin function object, so the lookup
 * can be passed where a Function0 is expected. The index given at construction picks the view and
 * never changes.
 */
package app.cast.load;

import android.widget.TextView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.main.MainActivity;
import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lookup runs on every invoke. Index 0 gives the make button and any other index the bottom tabs.
 * The result is null before the content view is set.
 */
public final class MainViewLookup extends Lambda implements Function0 {

    public final MainActivity activity;
    public final int index;

    @Override
    public final Object invoke() {

        switch (index) {
            case 0: {
                return (TextView) activity.findViewById(R.id.btn_make_view);
            }
            default: {
                return (TabLayout) activity.findViewById(R.id.bottom_tab_layout);
            }
        }
    }

    public MainViewLookup(MainActivity activity, int index) {
        // Arity 0 for Lambda, matching invoke taking no arguments. A view of another type under
        // either id makes the cast in invoke throw.
        super(0);
        this.index = index;
        this.activity = activity;
    }

}
