/*
 * Lazy initializer for a list holder's views, chosen by index; the lookup goes through the holder
 * and runs once per lazy.
 */
package app.ui.callback;

import com.dalmenex.virtual.R;

import app.base.BaseViewHolder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Finds one view of a list row when first asked: 2 and 3 the row's image (img_view of
 * element_short_item and image_short_item), 4 to 6 the header's tab switch (tab_switch_view of
 * image_head_item), any other index the row's own view.
 */
public final class ViewLazy extends Lambda implements Function0 {
    public final BaseViewHolder holder;
    public final int index;

    public ViewLazy(BaseViewHolder holder, int index) {
        super(0);
        this.holder = holder;
        this.index = index;
    }

    @Override
    public Object invoke() {
        switch (index) {
            case 2:
            case 3:
                // Two indexes share img_view, so holders of two layouts can use one initializer.
                return holder.findViewById(R.id.img_view);
            case 4:
            case 5:
            case 6:
                return holder.findViewById(R.id.tab_switch_view);
            default:
                // Indexes 0, 1, 7 and above, and negatives all return the row's root view without
                // a lookup.
                return holder.itemView;
        }
    }
}
