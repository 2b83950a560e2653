/*
 * Binds a MenuItem's drawable and text into edit_menu_item, finding the icon and name views lazily
 * through EditMenuViewLazy.
 */
package app.ui.callback;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenex.virtual.R;

import app.base.BaseViewHolder;
import app.edit.adapter.EditMenuViewLazy;
import app.edit.adapter.MenuItem;
import app.edit.adapter.ToolMenuAdapter;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * One tool of the editor's tool menu: its icon and name. A click reaches the adapter's item-click
 * listener, which reads the tool's eventType.
 */
public final class ToolMenuViewHolder extends BaseViewHolder {
    public final ToolMenuAdapter adapter;
    /**
     * Each view is looked up on first bind and reused by later binds of this holder.
     */
    public final Lazy iconView = LazyKt.lazy(new EditMenuViewLazy(this, 0));
    public final Lazy nameView = LazyKt.lazy(new EditMenuViewLazy(this, 1));

    public ToolMenuViewHolder(ToolMenuAdapter adapter) {
        super(adapter, R.layout.edit_menu_item);
        this.adapter = adapter;
    }

    @Override
    public void onBind(int position) {
        // The adapter's items must be MenuItem, or this cast throws ClassCastException.
        MenuItem item = (MenuItem) adapter.getItem(position);
        ((ImageView) iconView.getValue()).setImageDrawable(item.drawable);
        ((TextView) nameView.getValue()).setText(item.text);
    }
}
