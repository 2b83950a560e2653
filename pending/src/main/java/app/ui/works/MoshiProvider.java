package app.ui.works;

import com.squareup.moshi.Moshi;

public final class MoshiProvider extends f8.h_2 implements e8.a_2 {

    /**
     * Shared instance; every invoke builds a new default Moshi.
     */
    public static final MoshiProvider INSTANCE = new MoshiProvider();

    public MoshiProvider() {
        super(0);
    }

    @Override // e8.a_2
    public final Object invoke() {
        return new Moshi.Builder().build();
    }
}
