/*
 * A row view holder that reaches back to its adapter. The adapter calls bindListeners and then
 * onBind on each bind. Every click on the row or on a registered child goes through this holder's
 * onClick to the adapter's listeners as they stand at click time.
 */
package app.base;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a BaseAdapter, built from a layout or a view; onBind fills it for a position.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final BaseAdapter owner;

    public BaseViewHolder(BaseAdapter adapter, int layoutId) {
        // Inflates against the adapter's attached list so the row gets that parent's layout
        // params. recyclerView is null if the adapter is not attached.
        this(adapter, LayoutInflater.from(adapter.context).inflate(layoutId, adapter.recyclerView, false));
    }

    public BaseViewHolder(BaseAdapter adapter, View view) {
        super(view);
        this.owner = adapter;
    }

    public abstract void onBind(int position);

    public final View findViewById(int id) {
        return itemView.findViewById(id);
    }

    /** Routes this row's clicks to the adapter's current listeners. */
    final void bindListeners() {
        if (owner.itemClickListener != null) itemView.setOnClickListener(this);
        for (int i = 0; i < owner.childClickListeners.size(); i++) {
            View child = findViewById(owner.childClickListeners.keyAt(i));
            // Ids with no matching view in this row are skipped.
            if (child != null) child.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        int position = getBindingAdapterPosition();
        // A click during a removal animation or before layout has no position and is ignored.
        if (position == RecyclerView.NO_POSITION) return;
        if (view == itemView) {
            OnItemClickListener listener = owner.itemClickListener;
            if (listener != null) listener.onItemClick(position);
            return;
        }
        OnItemClickListener listener = owner.childClickListeners.get(view.getId());
        if (listener != null) listener.onItemChildClick(owner.recyclerView, view, position);
    }
}
