/*
 * Adapts a Kotlin one-argument function to a lifecycle Observer, forwarding each value unchanged.
 */
package app.flow.countdown;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * A bus observer that hands each value to fn. kind tells the call sites' observers apart and
 * changes nothing.
 */
public final class LiveEventObserver implements Observer<Object> {
    public final int kind;
    public final Function1<Object, ?> fn;

    public LiveEventObserver(int kind, Function1<Object, ?> fn) {
        this.kind = kind;
        this.fn = fn;
    }

    @Override
    public void onChanged(Object value) {
        // The function's result is discarded, and anything it throws reaches whoever delivered the
        // value.
        fn.invoke(value);
    }
}
