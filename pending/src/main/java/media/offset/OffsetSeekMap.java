package media.offset;

import r3.u_2;
import r3.v_2;
import r3.w_2;

/**
 * Wraps a seek map and adds the output's timeOffsetUs to the b value of both seek points. With an
 * offset of 2000000 and a b value of 500000, the result is 2500000. The a values pass through
 * unchanged.
 */
public final class OffsetSeekMap implements v_2 {

    public final OffsetExtractorOutput offsetExtractor;
    public final v_2 seekMap;

    public OffsetSeekMap(OffsetExtractorOutput offsetExtractorOutput, v_2 seekMap) {
        this.offsetExtractor = offsetExtractorOutput;
        this.seekMap = seekMap;
    }

    @Override
    public final boolean e() {
        return this.seekMap.e();
    }

    @Override
    public final u_2 g(long timeUs) {
        u_2 seekPoints = this.seekMap.g(timeUs);
        return new u_2(new w_2(seekPoints.a.a, seekPoints.a.b + this.offsetExtractor.timeOffsetUs), new w_2(seekPoints.b.a, seekPoints.b.b + this.offsetExtractor.timeOffsetUs));
    }

    @Override
    public final long h() {
        return this.seekMap.h();
    }
}
