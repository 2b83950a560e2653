/*
 * Wraps a SeekMap and adds the owning OffsetExtractorOutput's timeOffsetUs to the position of both
 * returned seek points. Seekability, duration and the seek point times all come from the wrapped
 * map unchanged.
 */
package media.offset;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;

public final class OffsetSeekMap implements SeekMap {

    public final OffsetExtractorOutput offsetExtractor;
    public final SeekMap seekMap;

    public OffsetSeekMap(OffsetExtractorOutput offsetExtractorOutput, SeekMap seekMap) {
        this.offsetExtractor = offsetExtractorOutput;
        this.seekMap = seekMap;
    }

    @Override
    public final boolean isSeekable() {
        return this.seekMap.isSeekable();
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        SeekPoints seekPoints = this.seekMap.getSeekPoints(timeUs);
        // Both points are shifted, even when they are the same point. Example: inner points at
        // time 1000000 with position 200, and timeOffsetUs 5000, give position 5200 with the time
        // left at 1000000.
        return new SeekPoints(new SeekPoint(seekPoints.first.timeUs, seekPoints.first.position + this.offsetExtractor.timeOffsetUs), new SeekPoint(seekPoints.second.timeUs, seekPoints.second.position + this.offsetExtractor.timeOffsetUs));
    }

    @Override
    public final long getDurationUs() {
        return this.seekMap.getDurationUs();
    }
}
