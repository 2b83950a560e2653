/*
 * Lazy initializer over a fragment's view lookup; the kind is stored, but every kind returns
 * status_view.
 */
package app.ui.callback;

import com.dalmenex.virtual.R;

import app.base.BaseHostFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Finds one view of a fragment when its lazy is first read; kind 7 (the demo page) and any other
 * kind find the status layout (status_view).
 */
public final class LazyViewLookup extends Lambda implements Function0 {
    public final BaseHostFragment fragment;
    public final int kind;

    public LazyViewLookup(BaseHostFragment fragment, int kind) {
        super(0);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Runs once, on the first read of the lazy, and its result is kept even if it is null.
        return fragment.findViewById(R.id.status_view);
    }
}
