/*
 * Serves four voice lists from one class, choosing the row holder by kind. It keeps a single
 * playing index under two pairs of accessor names, and for kind 2 it also counts a trailing add
 * slot.
 */
package app.edit.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.common.BaseListAdapter;

/**
 * The list adapter of the voice screens, by kind: 0 the editor's voice panel (short voice rows),
 * 1 the voice grids (full voice rows), 2 the feedback images (an add slot after the images while
 * fewer than maxCount are attached, each image with a delete button), 3 my voice works.
 * The playing row (kinds 0, 1, 3) is playingPosition, which the voice grids call selectedPosition;
 * -1 is none.
 */
public final class VoiceListAdapter extends BaseListAdapter {
    public final int kind;
    /** Feedback images: at most this many, so the add slot sits at this index when they are full. */
    public final int maxCount = 3;
    /**
     * Compared with size() in getItemCount: while fewer than 3 items are held, one extra row is
     * counted for the add slot.
     */
    public final int addIndex = maxCount;
    private int playingPosition = -1;

    public VoiceListAdapter(Context context, int kind) {
        super(context);
        this.kind = kind;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * Both setter pairs write the same field, and neither notifies the adapter, so changed rows
     * redraw only when the caller tells the adapter.
     */
    public void setPlayingPosition(int position) {
        playingPosition = position;
    }

    public int playingPosition() {
        return playingPosition;
    }

    public int getSelectedPosition() {
        return playingPosition;
    }

    public void setSelectedPosition(int position) {
        playingPosition = position;
    }

    /**
     * The adapter's own items list, not a copy, so changes made through it change what the adapter
     * holds.
     */
    public List getList() {
        return items;
    }

    public void setList(List list) {
        setItems(list);
    }

    /**
     * Shows an empty list and marks no row as playing, before a list of another filter loads. The
     * list shown is let go, not emptied: setItems keeps the screen's own list, such as the full
     * list a filter is taken from.
     */
    public void reset() {
        playingPosition = -1;
        setItems(new ArrayList());
    }

    public int itemCount() {
        return getItemCount();
    }

    @Override
    public int getItemCount() {
        // Kind 2 with 2 images counts 3 rows, the last being the add slot. With 3 images it counts
        // 3 and the slot is gone. Other kinds count their items only.
        return kind == 2 && size() < addIndex ? size() + 1 : size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored. Kind 3 and any unknown kind get MyVoiceViewHolder.
        switch (kind) {
            case 0:
                return new VoiceShortViewHolder(this);
            case 1:
                return new VoiceShortViewHolder(this, 1);
            case 2:
                return new MultiTypeViewHolder(this);
            default:
                return new MyVoiceViewHolder(this);
        }
    }
}
