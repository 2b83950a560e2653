/*
 * The same shape as the feedback lookup, for a video row: a zero-argument function that returns
 * one view of the holder by index.
 */
package listing;

import com.dalmenex.virtual.R;

import app.base.BaseViewHolder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Finds one view of a video_item row when first asked: 0 the thumbnail, 1 the title, any other
 * index the status tag.
 */
public final class VideoViewLookup extends Lambda implements Function0 {
    public final BaseViewHolder holder;
    public final int index;

    public VideoViewLookup(BaseViewHolder holder, int index) {
        // Passes arity 0 to Lambda.
        super(0);
        this.holder = holder;
        this.index = index;
    }

    @Override
    public Object invoke() {
        // Every index other than 0 and 1 falls to the status tag, so an unexpected index still
        // asks for a view rather than failing.
        switch (index) {
            case 0:
                return holder.findViewById(R.id.img_view);
            case 1:
                return holder.findViewById(R.id.lab_name);
            default:
                return holder.findViewById(R.id.lab_status);
        }
    }
}
