/*
 * Picks one view out of a MultiTypeViewHolder when invoked, so the holder can wrap it in a Kotlin
 * lazy and run the lookup only on first use.
 */
package app.edit.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseViewHolder;
import com.dalmenex.virtual.R;
import com.hjq.shape.view.ShapeTextView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Lazily resolves one view of the short actor item, chosen by viewIndex. */
public final class ItemViewLookup extends Lambda implements Function0 {

    public final int viewIndex;
    public final MultiTypeViewHolder holder;

    public ItemViewLookup(MultiTypeViewHolder holder, int index) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.viewIndex = index;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        int viewIndex = this.viewIndex;
        BaseViewHolder holder = this.holder;
        // Index 0 gives the actor image and 1 the name text; any other value, not just 2, falls to
        // the tag view. A view of another type than the cast names throws ClassCastException.
        switch (viewIndex) {
            case 0:
                return ((ImageView) holder.findViewById(R.id.actor_img));
            case 1:
                return ((TextView) holder.findViewById(R.id.lab_actor_name));
            default:
                return ((ShapeTextView) holder.findViewById(R.id.lab_tag));
        }
    }
}
