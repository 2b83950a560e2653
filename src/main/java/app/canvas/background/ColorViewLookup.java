/*
 * Resolves one child view of a MultiTypeViewHolder on demand, chosen by kind: 0 gives the
 * bg_color_view frame, 1 the image view, and any other value the color label.
 */
package app.canvas.background;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.widget.SKFrameLayout;

import app.base.BaseViewHolder;
import app.edit.adapter.MultiTypeViewHolder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ColorViewLookup extends Lambda implements Function0 {
    public final int kind;
    public final MultiTypeViewHolder holder;

    @Override
    public final Object invoke() {
        // Each call runs findViewById again; this object caches nothing.
        int kind = this.kind;
        BaseViewHolder holder = this.holder;
        switch (kind) {
            case 0:
                return (SKFrameLayout) holder.findViewById(R.id.bg_color_view);
            case 1:
                return (ImageView) holder.findViewById(R.id.img_view);
            default:
                return (TextView) holder.findViewById(R.id.lab_color);
        }
    }

    public ColorViewLookup(MultiTypeViewHolder holder, int kind) {
        // Arity zero, matching the no-argument invoke.
        super(0);
        this.kind = kind;
        this.holder = holder;
    }
}
