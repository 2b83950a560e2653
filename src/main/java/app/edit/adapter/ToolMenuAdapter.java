/*
 * Fills the edit screen's tool menu with four fixed entries when the adapter is built, and gives
 * each row a ToolMenuViewHolder.
 */
package app.edit.adapter;

import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.callback.ToolMenuViewHolder;
import app.ui.common.BaseListAdapter;
import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.edit.AIEditActivity;

public final class ToolMenuAdapter extends BaseListAdapter {
    public ToolMenuAdapter(AIEditActivity activity) {
        super(activity);
        // Each insert at items.size() appends, so the rows show in this order: actor, voice,
        // background, chartlet, at positions 0 to 3. The third argument (2, 5, 3, 4) does not
        // follow that order, so code that reads it must not treat it as a position.
        MenuItem actorItem = new MenuItem(getString(R.string.edit_tool_menu_actor), ContextCompat.getDrawable(this.context, R.drawable.tool_person), 2);
        insertItem(items.size(), actorItem);
        MenuItem voiceItem = new MenuItem(getString(R.string.edit_tool_menu_voice), ContextCompat.getDrawable(this.context, R.drawable.tool_voice), 5);
        insertItem(items.size(), voiceItem);
        MenuItem backgroundItem = new MenuItem(getString(R.string.edit_tool_menu_bg), ContextCompat.getDrawable(this.context, R.drawable.tool_bg), 3);
        insertItem(items.size(), backgroundItem);
        MenuItem chartletItem = new MenuItem(getString(R.string.edit_tool_menu_map), ContextCompat.getDrawable(this.context, R.drawable.tool_chartlet), 4);
        insertItem(items.size(), chartletItem);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ToolMenuViewHolder(this);
    }
}
