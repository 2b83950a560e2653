/*
 * List adapter for the popup's menu rows. Every view type gets an ImageItemViewHolder built with
 * this adapter, and each instance starts with a 100 dp item width and pending set to false.
 */
package popup;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.edit.adapter.ImageItemViewHolder;
import util.DensityUtil;
import app.ui.common.BaseListAdapter;

public final class PopupAdapter extends BaseListAdapter {
    public int itemWidth;
    public boolean pending;
    public PopupAdapter(Context context) {
        super(context);
        this.itemWidth = DensityUtil.dpToPx(100);
        this.pending = false;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new ImageItemViewHolder(this);
    }
}
