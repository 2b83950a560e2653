package popup;

import a5.h_2;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.n1_2;

import app.edit.adapter.ImageItemViewHolder;
import app.ext.DensityUtil;
import app.ui.common.BaseListAdapter;

/**
 * Adapter for the popup rows. Rows default to 100 dp wide, and pending starts false.
 */
public final class PopupAdapter extends BaseListAdapter {
    public int itemWidth;
    public boolean pending;
    public PopupAdapter(Context context) {
        super(context);
        this.itemWidth = DensityUtil.dp(100);
        this.pending = false;
    }

    @Override
    public final n1_2 onCreateViewHolder(ViewGroup viewGroup, int i) {
        h_2.m(viewGroup, "parent");
        // Every view type gets the same holder; the viewType argument is ignored.
        return new ImageItemViewHolder(this);
    }
}
