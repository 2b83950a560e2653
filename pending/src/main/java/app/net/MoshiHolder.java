package app.net;

import app.function.Supplier;
import app.lambda.BaseFactory;

import com.squareup.moshi.Moshi;

/**
 * Every invoke() builds a new Moshi with only the built-in adapters.
 */
public final class MoshiHolder extends BaseFactory implements Supplier {

    public static final MoshiHolder INSTANCE = new MoshiHolder();

    public MoshiHolder() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Moshi.Builder().build();
    }

}
