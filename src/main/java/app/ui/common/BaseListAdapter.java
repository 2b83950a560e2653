/*
 * Keeps a mutable list of items behind an adapter and reports each change with the matching notify
 * call, so the views stay in step with the list. Subclasses read rows through getItem and size,
 * and getItemCount reports the same size.
 */
package app.ui.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseAdapter;

public abstract class BaseListAdapter extends BaseAdapter {

    /**
     * Public and replaceable by setItems, so another object may hold this same list.
     */
    public List items = new ArrayList();

    public BaseListAdapter(Context context) {
        super(context);
    }

    public final void addItems(List items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        this.items.addAll(items);
        // The range starts at the old size: adding 3 items to 5 gives size 8, so the insert is
        // reported at index 5 with count 3.
        notifyItemRangeInserted(this.items.size() - items.size(), items.size());
    }

    public final void insertItem(int position, Object item) {
        if (position < this.items.size()) {
            this.items.add(position, item);
        } else {
            this.items.add(item);
            // A position at or past the end appends instead, and position is reset to the real
            // index so the notification matches.
            position = this.items.size() - 1;
        }
        notifyItemInserted(position);
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public final void setItems(List items) {
        if (items == null) {
            this.items.clear();
        } else {
            // The adapter keeps the caller's list itself, so later changes to that list alter the
            // adapter's data.
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return size();
    }

    public final int size() {
        return this.items.size();
    }

    public final Object getItem(int index) {
        return this.items.get(index);
    }
}
