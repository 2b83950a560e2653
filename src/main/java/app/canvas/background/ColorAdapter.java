/*
 * Adapter for the color background grid, filled once in the constructor with seven hex color
 * strings; position 0 gets view type 0 and an ImageItemViewHolder, and all other positions get
 * view type 1 and a MultiTypeViewHolder.
 */
package app.canvas.background;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.edit.adapter.ImageItemViewHolder;
import app.edit.adapter.MultiTypeViewHolder;
import app.ui.common.BaseListAdapter;
import app.base.TabSwitchListener;
import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

public final class ColorAdapter extends BaseListAdapter {
    public TabSwitchListener listener;
    public boolean horizontal;

    public ColorAdapter(Context context) {
        super(context);
        // Positions map straight onto this list with no header offset, so ColorBackgroundFragment
        // reads getItem(position) for the entry at that position.
        List data = Arrays.asList(new String[] {
                "#FFFFFF",
                "#FFFFFF",
                "#73BBFF",
                "#AC64FF",
                "#7394FF",
                "#15E905",
                "#F58617",
        });
        setItems(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return viewType == 0 ? new ImageItemViewHolder(this) : new MultiTypeViewHolder(this);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }
}
