/*
 * Wraps an ExtractorOutput and passes track creation and endTracks() through unchanged. Each
 * SeekMap it receives is wrapped in an OffsetSeekMap, which adds timeOffsetUs to every seek point
 * position before the delegate sees it.
 */
package media.offset;

import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;

public final class OffsetExtractorOutput implements ExtractorOutput {

    public final long timeOffsetUs;
    public final ExtractorOutput delegate;

    public OffsetExtractorOutput(long timeOffsetUs, ExtractorOutput delegate) {
        this.timeOffsetUs = timeOffsetUs;
        this.delegate = delegate;
    }

    @Override
    public final void endTracks() {
        this.delegate.endTracks();
    }

    @Override
    public final void seekMap(SeekMap seekMap) {
        // The wrapper holds a reference to this output and reads timeOffsetUs from it on each
        // lookup.
        this.delegate.seekMap(new OffsetSeekMap(this, seekMap));
    }

    @Override
    public final TrackOutput track(int id, int type) {
        return delegate.track(id, type);
    }
}
