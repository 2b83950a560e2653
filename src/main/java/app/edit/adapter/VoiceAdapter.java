/*
 * Lists voices for the editor plus one trailing extra row, and records which voice is selected.
 */
package app.edit.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.ui.common.BaseListAdapter;

public final class VoiceAdapter extends BaseListAdapter {

    public int selectedPosition;

    public VoiceAdapter(BaseActivity baseActivity) {
        super(baseActivity);
        // -1 matches no row position, so no row starts selected.
        this.selectedPosition = -1;
    }

    // One extra row for the "more" entry.
    @Override
    public final int getItemCount() {
        return size() + 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VoiceViewHolder(this);
    }
}
