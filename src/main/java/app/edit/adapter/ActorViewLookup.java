/*
 * Wraps a row holder and a fixed index as a no-argument function. Each invoke calls
 * holder.findViewById again and returns its result uncast.
 */
package app.edit.adapter;

import com.dalmenex.virtual.R;

import app.base.BaseViewHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Finds one view of an actor_item row when first asked: 0 the picture, 1 the name, any other
 * index the custom / general tag.
 */
public final class ActorViewLookup extends Lambda implements Function0 {
    public final BaseViewHolder holder;
    public final int index;

    public ActorViewLookup(BaseViewHolder holder, int index) {
        // Arity 0, as invoke takes no arguments. index is never changed after this.
        super(0);
        this.holder = holder;
        this.index = index;
    }

    @Override
    public Object invoke() {
        switch (index) {
            case 0:
                return holder.findViewById(R.id.actor_img);
            case 1:
                return holder.findViewById(R.id.lab_actor_name);
            default:
                return holder.findViewById(R.id.lab_tag);
        }
    }
}
