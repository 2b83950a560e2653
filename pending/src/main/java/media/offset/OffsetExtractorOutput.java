package media.offset;

import r3.n;
import r3.v_2;
import r3.y_2;

/**
 * Forwards everything to the delegate, except that a seek map passed to p is wrapped in an
 * OffsetSeekMap carrying timeOffsetUs.
 */
public final class OffsetExtractorOutput implements n {

    public final long timeOffsetUs;
    public final n delegate;

    public OffsetExtractorOutput(long timeOffsetUs, n delegate) {
        this.timeOffsetUs = timeOffsetUs;
        this.delegate = delegate;
    }

    @Override
    public final void a() {
        this.delegate.a();
    }

    @Override
    public final void p(v_2 seekMap) {
        this.delegate.p(new OffsetSeekMap(this, seekMap));
    }

    @Override
    public final y_2 n(int i, int i2) {
        return delegate.n(i, i2);
    }
}
