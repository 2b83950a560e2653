package app.flow.countdown;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * A bus observer that hands each value to fn. kind tells the call sites' observers apart and
 * changes nothing.
 */
public final class LiveEventObserver<T> implements Observer<T> {
    public final int kind;
    public final Function1<? super T, ?> fn;

    public LiveEventObserver(int kind, Function1<? super T, ?> fn) {
        this.kind = kind;
        this.fn = fn;
    }

    @Override
    public void onChanged(T value) {
        fn.invoke(value);
    }
}
