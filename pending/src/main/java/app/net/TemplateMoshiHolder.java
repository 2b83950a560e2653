package app.net;

import app.function.Supplier;
import app.lambda.BaseFactory;

import com.squareup.moshi.Moshi;

/**
 * Every invoke() builds a new Moshi with only the built-in adapters; this instance is separate
 * from MoshiHolder.
 */
public final class TemplateMoshiHolder extends BaseFactory implements Supplier {

    public static final TemplateMoshiHolder INSTANCE = new TemplateMoshiHolder();

    public TemplateMoshiHolder() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Moshi.Builder().build();
    }
}
