/*
 * Gives RecyclerView lists a shared base for click handling. The adapter keeps one row-click
 * listener and a map of child-view listeners. Each bind hands them to the BaseViewHolder before
 * onBind fills the row. Setting or removing a listener calls refreshListeners, which rebinds every
 * shown row through notifyDataSetChanged. That happens only while the adapter is attached, because
 * recyclerView is null otherwise. Attachment also supplies the parent that holders inflate into
 * and the list passed to child-click listeners.
 */
package app.base;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ContextProvider;

/**
 * RecyclerView adapter whose holders are BaseViewHolders: it binds each through onBind and passes
 * row and child-view clicks to the listeners set here, whenever they are set. A list without a
 * layout manager gets a vertical LinearLayoutManager.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ContextProvider {
    /**
     * Holders inflate their rows with this context, and onAttachedToRecyclerView builds the
     * default LinearLayoutManager with it.
     */
    public final Context context;
    /** The RecyclerView this adapter is attached to, or null. */
    public RecyclerView recyclerView;
    /**
     * Holders read this field at click time, so a new non-null listener takes effect at once on
     * rows that already have a click handler. A row bound while it was null gets a handler only
     * when it is bound again.
     */
    public OnItemClickListener itemClickListener;
    /** Child-click listeners by view id. */
    public final SparseArray<OnItemClickListener> childClickListeners = new SparseArray<>();
    /** The screen paging this adapter's list, set and cleared by the screen. */
    public PagingListener pagingListener;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public String getString(int id) {
        return context.getString(id);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        refreshListeners();
    }

    /** listener hears clicks on the view with viewId in every row; null removes it. */
    public void setOnItemChildClickListener(int viewId, OnItemClickListener listener) {
        if (listener == null) childClickListeners.remove(viewId);
        else childClickListeners.put(viewId, listener);
        refreshListeners();
    }

    /** Rebinds the shown rows, so that they take the current listeners. */
    public void refreshListeners() {
        // Before attachment no rows are shown, and the first bind reads the current listeners
        // anyway.
        if (recyclerView != null) notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type get no listeners and no onBind call from this method.
        if (!(holder instanceof BaseViewHolder)) return;
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        // Listeners are attached before onBind, so onBind can replace the click listener on a view
        // it sets up.
        viewHolder.bindListeners();
        viewHolder.onBind(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // A list given no layout manager lays its rows out one under another.
        if (recyclerView.getLayoutManager() == null) recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }
}
