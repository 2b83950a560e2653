/*
 * Looks up one view of an upload panel's MultiTypeViewHolder each time it is invoked, picked by
 * kind: 0 for the clear button, returned as a plain View, 1 for the image view, and any other
 * value for the upload text view.
 */
package app.canvas.background;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenex.virtual.R;

import app.base.BaseViewHolder;
import app.edit.adapter.MultiTypeViewHolder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UploadPanelViewLookup extends Lambda implements Function0 {
    public final int kind;
    public final MultiTypeViewHolder holder;

    @Override
    public final Object invoke() {
        int kind = this.kind;
        BaseViewHolder holder = this.holder;
        switch (kind) {
            case 0:
                return holder.findViewById(R.id.btn_clear);
            case 1:
                return (ImageView) holder.findViewById(R.id.img_view);
            default:
                return (TextView) holder.findViewById(R.id.text_upload_view);
        }
    }

    public UploadPanelViewLookup(MultiTypeViewHolder holder, int kind) {
        // Arity zero, matching the no-argument invoke.
        super(0);
        this.kind = kind;
        this.holder = holder;
    }
}
