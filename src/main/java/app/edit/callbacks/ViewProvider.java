/*
 * Deferred view lookup for AIEditActivity, in which each instance's kind maps to one view or
 * object. Most kinds find a view by id in the activity layout, and kind 0 builds a new
 * ToolMenuAdapter instead. invoke dispatches by kind and sends button kinds to getActionButton and
 * text kinds to getTextLabel. Lookups happen only when invoke is called, so the activity's content
 * view must already be set or findViewById returns null.
 */
package app.edit.callbacks;

import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.edit.adapter.ToolMenuAdapter;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.edit.AIEditActivity;
import com.dalmenex.virtual.ui.edit.view.canvas.CanvasView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewProvider extends Lambda implements Function0 {
    // Selects which view or object of the activity this provider returns.
    public final int kind;
    public final AIEditActivity activity;

    /**
     * Kind 1 maps to the finish button; kind 4 and any other kind reaching here map to the preview
     * button.
     */
    public final Button getActionButton() {
        AIEditActivity activity = this.activity;
        switch (kind) {
            case 1:
                return (Button) activity.findViewById(R.id.btn_finish);
            default:
                return (Button) activity.findViewById(R.id.btn_preview);
        }
    }

    /**
     * Kinds not listed here, including 12 and above, fall to the default and return the voice
     * label.
     */
    public final TextView getTextLabel() {
        AIEditActivity activity = this.activity;
        switch (kind) {
            case 2:
                return (TextView) activity.findViewById(R.id.btn_layer_view);
            case 3:
                return (TextView) activity.findViewById(R.id.btn_pix_view);
            case 6:
                return (TextView) activity.findViewById(R.id.lab_save_tip);
            case 7:
                return (TextView) activity.findViewById(R.id.lab_time);
            case 8:
                return (TextView) activity.findViewById(R.id.lab_title);
            case 10:
                return (TextView) activity.findViewById(R.id.txt_content);
            case 11:
                return (TextView) activity.findViewById(R.id.txt_tip);
            default:
                return (TextView) activity.findViewById(R.id.txt_voice);
        }
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        AIEditActivity activity = this.activity;
        switch (kind) {
            case 0:
                // Kind 0 builds a new ToolMenuAdapter on every call rather than looking up a view.
                return new ToolMenuAdapter(activity);
            case 1:
                return getActionButton();
            case 2:
                return getTextLabel();
            case 3:
                return getTextLabel();
            case 4:
                return getActionButton();
            case 5:
                // A view with this id but of another type would throw ClassCastException here.
                return (CanvasView) activity.findViewById(R.id.edit_canvas);
            case 6:
                return getTextLabel();
            case 7:
                return getTextLabel();
            case 8:
                return getTextLabel();
            case 9:
                return (RecyclerView) activity.findViewById(R.id.edit_menu_view);
            case 10:
                return getTextLabel();
            case 11:
                return getTextLabel();
            default:
                return getTextLabel();
        }
    }

    /**
     * super(0) declares a no-argument Function0.
     */
    public ViewProvider(AIEditActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }
}
