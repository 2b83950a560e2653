/*
 * Both methods default to doing nothing, so a listener overrides only the kind of click it was
 * registered for. BaseViewHolder calls onItemClick for a row click and onItemChildClick for a
 * child click.
 */
package app.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told about clicks on a BaseAdapter's rows: the whole row, or a child view registered with
 * setOnItemChildClickListener.
 */
public interface OnItemClickListener {

    default void onItemClick(int position) {
    }

    default void onItemChildClick(RecyclerView recyclerView, View view, int position) {
    }
}
