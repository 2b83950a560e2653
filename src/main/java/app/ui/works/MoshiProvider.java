/*
 * Zero-argument function that builds a fresh default Moshi on each call; only the function is a
 * singleton.
 */
package app.ui.works;

import com.squareup.moshi.Moshi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MoshiProvider extends Lambda implements Function0 {

    public static final MoshiProvider INSTANCE = new MoshiProvider();

    public MoshiProvider() {
        super(0);
    }

    @Override // Function0
    public final Object invoke() {
        return new Moshi.Builder().build();
    }
}
