/*
 * Adapter for the image background grid: one leading header cell followed by the list items, with
 * the header getting view type 0 and an ImageItemViewHolder, and every item view type 1 and a
 * MultiTypeViewHolder.
 */
package app.canvas.background;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.edit.adapter.ImageItemViewHolder;
import app.edit.adapter.MultiTypeViewHolder;
import app.ui.common.BaseListAdapter;
import app.base.TabSwitchListener;
import kotlin.jvm.internal.Intrinsics;

public final class ChartletAdapter extends BaseListAdapter {
    public TabSwitchListener listener;
    public boolean horizontal;
    /**
     * Positions below this count are header cells; getItemCount adds it to the list size, so list
     * item i sits at position i + 1.
     */
    public final int headerCount = 1;

    public ChartletAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return viewType == 0 ? new ImageItemViewHolder(this) : new MultiTypeViewHolder(this);
    }

    @Override
    public int getItemViewType(int position) {
        return headerCount != 0 && position < headerCount ? 0 : 1;
    }

    @Override
    public final int getItemCount() {
        return headerCount + size();
    }
}
