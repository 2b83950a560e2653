package app.net;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

/**
 * Every invoke() builds a new Moshi with the built-in adapters and the Kotlin data-class adapter.
 */
public final class MoshiHolder extends Lambda<Moshi> implements Function0<Moshi> {

    public static final MoshiHolder INSTANCE = new MoshiHolder();

    public MoshiHolder() {
        super(0);
    }

    @Override
    public final Moshi invoke() {
        return new Moshi.Builder().addLast(new KotlinJsonAdapterFactory()).build();
    }

}
