/*
 * Supplies texture items to a grid, with MultiTypeViewHolder for every row. For the user's own
 * list, the count reports one slot more than the stored items.
 */
package app.canvas.background;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.edit.adapter.MultiTypeViewHolder;
import app.ui.common.BaseListAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class TextureAdapter extends BaseListAdapter {

   /**
    * Set by TextureFragment from its own flag before the adapter is attached.
    */
   public boolean isPublic;

   public TextureAdapter(Context context) {
      super(context);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");

      // viewType is ignored, so every position gets the same holder class.
      return new MultiTypeViewHolder(this);
   }

   @Override
   public int getItemCount() {
      // The user's own list has an extra upload entry
      int count = size();
      // For example, 4 stored items report 4 when public and 5 for the user's list.
      return isPublic ? count : count + 1;
   }
}
