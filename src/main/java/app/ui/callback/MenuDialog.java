/*
 * A bottom sheet whose rows setItems rebuilds from ActionData; a row click and the cancel row both
 * dismiss before calling the listener.
 */
package app.ui.callback;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenex.virtual.R;

import java.util.List;

import app.base.BaseDialog;

/**
 * A sheet of actions at the bottom of the screen with a cancel row; choosing one closes it and
 * tells the listener the row's index and ActionData.
 */
public final class MenuDialog extends BaseDialog {
    public ActionCallback listener;

    public MenuDialog(Context context) {
        super(context);
        setContentView(R.layout.menu_dialog);
        setGravity(Gravity.BOTTOM);
        setAnimStyle(R.style.BottomAnimStyle);
        // The cancel row goes to onClick, which reports onDismiss.
        setOnClickListener(this, R.id.tv_menu_cancel);
    }

    public void setItems(List<ActionData> items) {
        ViewGroup list = findViewById(R.id.ll_menu_items);
        // Clearing first makes setItems replace the rows rather than add to them.
        list.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            ActionData item = items.get(i);
            // Inflated against the list to get its layout params, then added by addView below.
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.menu_item, list, false);
            row.setText(item.title);
            if (item.color != 0) row.setTextColor(ContextCompat.getColor(context, item.color));
            // Each row's lambda keeps its own index, so the third row reports 2.
            final int index = i;
            row.setOnClickListener(view -> {
                dismiss();
                // The listener is read at click time, so a listener set after setItems is still
                // used.
                if (listener != null) listener.onAction(index, item);
            });
            list.addView(row);
        }
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (listener != null) listener.onDismiss();
    }
}
