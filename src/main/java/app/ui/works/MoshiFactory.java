/*
 * Builds a default Moshi JSON instance when invoked as a no-argument Kotlin function; the shared
 * static field holds the factory, and each invoke returns a new Moshi.
 */
package app.ui.works;

import com.squareup.moshi.Moshi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MoshiFactory extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        return new Moshi.Builder().build();
    }

    public static final MoshiFactory moshi = new MoshiFactory();

    public MoshiFactory() {
        super(0);
    }
}
