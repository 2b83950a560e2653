/*
 * Lets the user choose between two output scales, 2 for the 720 button and 3 for the 1080 button,
 * and applies the choice on confirm. The two buttons act as a pair: every path activates one and
 * deactivates the other, and confirm reads only the 1080 button's activated state. Confirm writes
 * the scale to the template's canvas options and to the canvas view through editController, then
 * saves the selected element. Cancel only dismisses the dialog.
 */
package app.edit.dialogs;

import android.view.View;
import android.widget.TextView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.TemplateModel;
import com.dalmenex.virtual.ui.edit.AIEditActivity;
import com.dalmenex.virtual.ui.edit.view.canvas.CanvasView;

import app.base.CallbackDialog;
import app.base.ShowCallback;
import app.edit.callbacks.ActivityHolder;
import app.ui.callback.BaseAlertDialog;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import kotlin.LazyKt;

/**
 * 分辨率设置界面
 */
public final class PixelDialog extends BaseAlertDialog implements ShowCallback {
    /**
     * Lazy resolves each button on its first getValue and caches the result. The first read
     * therefore has to happen after the layout is set, as the constructor arranges; an earlier
     * read could cache a missing view.
     */
    public final Lazy pix720Button = LazyKt.lazy(new PixelButtonLookup(this, 1));
    public final Lazy pix1080Button = LazyKt.lazy(new PixelButtonLookup(this, 0));
    public final TextView getPix1080Button() {
        return (TextView) pix1080Button.getValue();
    }
    /**
     * Must be set before confirm is tapped; while it is null, confirm just dismisses without
     * applying the scale.
     */
    public ActivityHolder editController;

    public PixelDialog(AIEditActivity activity) {
        super(activity);
        // The layout is set before click wiring, and the click wiring is where the lazy buttons
        // are first looked up.
        setContentLayout(R.layout.pixel_dialog);
        setClickHandler(this);
        setClickListeners(this, (TextView) pix720Button.getValue(), getPix1080Button());
        setTitle(getString(R.string.edit_tool_alert_pix_title));
        // Always starts with 720 selected; the scale stored in the template is not read here.
        selectPixel(2);
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        switch (v.getId()) {
            case R.id.btn_pix_720: {
                TextView pix720 = (TextView) pix720Button.getValue();
                if (pix720 != null) {
                    pix720.setActivated(true);
                }
                TextView pix1080 = getPix1080Button();
                if (pix1080 != null) {
                    pix1080.setActivated(false);
                }
                break;
            }
            case R.id.btn_pix_1080: {
                TextView pix720 = (TextView) pix720Button.getValue();
                if (pix720 != null) {
                    pix720.setActivated(false);
                }
                TextView pix1080 = getPix1080Button();
                if (pix1080 != null) {
                    pix1080.setActivated(true);
                }
                break;
            }
            case R.id.tv_ui_confirm: {
                dismiss();
                boolean isSuperPixel = getPix1080Button().isActivated();
                // Example: with 1080 activated, muilt is 3; otherwise it is 2.
                int muilt = isSuperPixel ? 3 : 2;
                ActivityHolder activityHolder = editController;
                if (activityHolder != null) {
                    AIEditActivity activity = activityHolder.activity;
                    // Without a template the scale is not stored, but saveElement still runs with
                    // the activity's current selectedIndex.
                    if (activity.template != null) {
                        TemplateModel template = activity.template;
                        Intrinsics.checkNotNull(template);
                        template.getTemplate_canvas_option().setMuilt(muilt);
                        CanvasView canvasView = activity.getCanvasView();
                        Intrinsics.checkNotNull(canvasView);
                        canvasView.setMuilt(muilt);
                    }
                    activity.saveElement(activity.selectedIndex, null);
                }
                break;
            }
            case R.id.tv_ui_cancel: {
                dismiss();
                break;
            }
        }
    }

    @Override
    public final void onShown(CallbackDialog dialog) {
    }

    /**
     * Uses the same numbers that confirm writes: 3 activates 1080, and any other value, 2
     * included, activates 720.
     */
    public final void selectPixel(int scale) {
        if (scale == 3) {
            TextView pix720 = (TextView) pix720Button.getValue();
            if (pix720 != null) {
                pix720.setActivated(false);
            }
            TextView pix1080 = getPix1080Button();
            if (pix1080 != null) {
                pix1080.setActivated(true);
            }
        } else {
            TextView pix720 = (TextView) pix720Button.getValue();
            if (pix720 != null) {
                pix720.setActivated(true);
            }
            TextView pix1080 = getPix1080Button();
            if (pix1080 != null) {
                pix1080.setActivated(false);
            }
        }
    }
}
