/*
 * Adapter for the background image list, with a fixed first row and a trailing row around the
 * BaseListAdapter items. onCreateViewHolder chooses the holder from the view type, and
 * getItemViewType gives 0 only to position 0. So the first row gets the header holder, and items
 * and the last row share the other holder.
 */
package app.canvas.background;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.base.TabSwitchListener;
import app.edit.adapter.ImageItemViewHolder;
import app.edit.adapter.MultiTypeViewHolder;
import app.ui.common.BaseListAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Rows: one header at position 0, then the list items, plus one more row. With 4 items,
 * getItemCount() returns 6.
 */
public final class BgImageUploadAdapter extends BaseListAdapter {

   /**
    * The orientation for the header. BgImageUploadAction sets it together with the fragment's own
    * flag, then redraws row 0.
    */
   public boolean horizontal;

   public final int headerCount = 1;
   public final int footerCount = 1;

   public BgImageUploadAdapter(Context context) {
      super(context);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // View type 0 (the header) gets an ImageItemViewHolder. Every other type, including the last
      // row, gets a MultiTypeViewHolder.
      if (viewType != 0) {
         Intrinsics.checkNotNullParameter(parent, "parent");
         return new MultiTypeViewHolder(this);
      }

      Intrinsics.checkNotNullParameter(parent, "parent");
      return new ImageItemViewHolder(this);
   }

   @Override
   public int getItemCount() {
      return size() + headerCount + footerCount;
   }

   @Override
   public int getItemViewType(int position) {
      // Header rows use view type 0, everything else view type 1
      if (headerCount == 0 || position >= headerCount) {
         return 1;
      }

      return 0;
   }

   public TabSwitchListener listener;
}
