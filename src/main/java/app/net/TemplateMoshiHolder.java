/*
 * Function object whose invoke() builds a new Moshi with only the built-in adapters each time,
 * unlike MoshiHolder, which also adds the Kotlin data-class adapter.
 */
package app.net;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.squareup.moshi.Moshi;

public final class TemplateMoshiHolder extends Lambda<Moshi> implements Function0<Moshi> {

    public static final TemplateMoshiHolder INSTANCE = new TemplateMoshiHolder();

    public TemplateMoshiHolder() {
        super(0);
    }

    @Override
    public final Moshi invoke() {
        return new Moshi.Builder().build();
    }
}
