/*
 * Supplies one view of a tool menu row on demand: passed to a Kotlin lazy, its invoke runs once on
 * first access and looks the view up in the given holder by id, so the lookup is not repeated on
 * each bind.
 */
package app.edit.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import app.ui.callback.ToolMenuViewHolder;
import com.dalmenex.virtual.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazily looks up one view of a tool menu item: 0 is the icon, anything else the name.
 */
public final class EditMenuViewLazy extends Lambda implements Function0 {

    public final int viewIndex;
    public final ToolMenuViewHolder holder;

    public EditMenuViewLazy(ToolMenuViewHolder holder, int viewIndex) {
        // Arity 0 matches Function0, because invoke takes no arguments.
        super(0);
        this.viewIndex = viewIndex;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        int viewIndex = this.viewIndex;
        ToolMenuViewHolder holder = this.holder;
        switch (viewIndex) {
            case 0:
                return (ImageView) holder.findViewById(R.id.edit_menu_icon);
            default:
                return (TextView) holder.findViewById(R.id.edit_menu_name);
        }
    }
}
