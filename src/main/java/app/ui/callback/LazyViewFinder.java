/*
 * A Kotlin lazy initializer that returns a view from the activity by kind; arity 0 is passed to
 * Lambda because invoke takes no arguments.
 */
package app.ui.callback;

import android.app.Activity;

import com.dalmenex.virtual.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Finds one view of a screen when first asked (the initializer of its lazy): 8 the material search
 * field and 14 the works search field (query_text), 10 to 13 the status layout of the assets,
 * messages, orders and usage-records screens (status_view).
 */
public final class LazyViewFinder extends Lambda implements Function0 {
    public final Activity activity;
    public final int kind;

    public LazyViewFinder(Activity activity, int kind) {
        super(0);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 8:
            case 14:
                // Returns null when the activity's layout has no such id.
                return activity.findViewById(R.id.query_text);
            // Every kind other than 8 and 14 falls here, not just 10 to 13.
            default:
                return activity.findViewById(R.id.status_view);
        }
    }
}
