/*
 * Counts and creates rows for the element list. The count is read straight from the template held
 * by the edit activity behind the callback, not from a list the adapter keeps itself.
 */
package app.edit.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseAdapter;
import app.callback.EditCallback;
import com.dalmenex.virtual.api.model.ElementModel;
import com.dalmenex.virtual.api.model.TemplateModel;
import com.dalmenex.virtual.ui.edit.AIEditActivity;

import java.util.List;

public final class ElementAdapter extends BaseAdapter {

    /**
     * Must be set, and must be an AIEditActivity, before the list is laid out, since getItemCount
     * casts it. While it is null the list shows no rows.
     */
    public EditCallback callback;

    public ElementAdapter(Context context) {
        super(context);
    }

    @Override
    public final int getItemCount() {
        TemplateModel templateModel;
        List<ElementModel> template_input;
        EditCallback editCallback = this.callback;
        if (editCallback == null || (templateModel = ((AIEditActivity) editCallback).template) == null || (template_input = templateModel.getTemplate_input()) == null) {
            return 0;
        }
        return template_input.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ElementViewHolder(this);
    }
}
