/*
 * A zero-argument Kotlin function object that looks up one view of a row in a holder, chosen by a
 * fixed index.
 */
package listing;

import com.dalmenex.virtual.R;

import app.base.BaseViewHolder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Finds one view of a feedback_upload_item row when first asked: 0 the "add a picture" icon, 1 the
 * delete button, any other index the picture.
 */
public final class FeedbackViewLookup extends Lambda implements Function0 {
    public final BaseViewHolder holder;
    public final int index;

    public FeedbackViewLookup(BaseViewHolder holder, int index) {
        // Arity 0 matches Function0.
        super(0);
        this.holder = holder;
        this.index = index;
    }

    @Override
    public Object invoke() {
        // Each call looks the view up again; keeping the result is left to the caller.
        switch (index) {
            case 0:
                return holder.findViewById(R.id.img_add);
            case 1:
                return holder.findViewById(R.id.btn_clear);
            default:
                return holder.findViewById(R.id.img_view);
        }
    }
}
