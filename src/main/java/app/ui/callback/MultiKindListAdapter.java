/*
 * Adapter whose holder class depends only on the kind fixed at construction; item storage and
 * click listeners come from BaseListAdapter.
 */
package app.ui.callback;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.base.OnItemClickListener;
import app.edit.adapter.ImageItemViewHolder;
import app.edit.adapter.MultiTypeViewHolder;
import app.ui.common.BaseListAdapter;

/**
 * One list adapter for several kinds of rows, fixed by the kind given at construction: 0 the
 * editor's short actor rows (actor_short_item), 3 the actor grid (actor_item), 4 the video works
 * grid (video_item); any other kind shows chartlet images (image_short_item).
 */
public final class MultiKindListAdapter extends BaseListAdapter {
    public final int kind;

    public MultiKindListAdapter(Context context, int kind) {
        super(context);
        this.kind = kind;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType plays no part, so every row of one adapter gets the same holder type.
        switch (kind) {
            case 0:
                return new MultiTypeViewHolder(this);
            case 3:
                // The argument types pick the MultiTypeViewHolder constructor: none for kind 0, an
                // int for kind 3 and an Object for kind 4.
                return new MultiTypeViewHolder(this, 0);
            case 4:
                return new MultiTypeViewHolder(this, (Object) null);
            default:
                return new ImageItemViewHolder(this);
        }
    }

    /** The child-click listeners by view id, for callers that register them directly. */
    public final SparseArray<OnItemClickListener> getChildListeners() {
        // Returns the adapter's own array, not a copy, so entries put here take effect directly.
        return childClickListeners;
    }
}
