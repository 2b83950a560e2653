/*
 * Applies canvas events from the background dialog to the edit activity held in dialog.activity.
 * Variant 0 takes a Boolean orientation flag, rewrites the template's canvas size and ratio,
 * empties every input element and resets the canvas to a white colour background. Any other
 * variant takes an ElementBGModel and sets it as the canvas background. When the activity is
 * present, both paths end with the activity's startTimer; when it is null, they do nothing at all.
 * invoke returns Unit in every case.
 */
package app.edit.dialogs;

import com.dalmenex.virtual.api.model.CanvasInfoModel;
import com.dalmenex.virtual.api.model.ElementBGModel;
import com.dalmenex.virtual.api.model.ElementModel;
import com.dalmenex.virtual.api.model.TemplateModel;
import com.dalmenex.virtual.ui.edit.AIEditActivity;
import com.dalmenex.virtual.ui.edit.view.canvas.CanvasView;

import app.editor.canvas.Orientation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.List;

/**
 * 背景属性界面中观察比例和背景画布变化
 */
public final class CanvasChangeHandler extends Lambda implements Function1 {
    /**
     * 0 selects the ratio handler; every other value selects the background handler.
     */
    public final int variant;
    public final BackgroundDialog dialog;

    public CanvasChangeHandler(BackgroundDialog backgroundDialog, int variant) {
        super(1);
        this.variant = variant;
        this.dialog = backgroundDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        Orientation orientation;
        switch (this.variant) {
            case 0:
                // Unboxing throws if the event carries null or a non-Boolean value.
                boolean horizontal = ((Boolean) obj).booleanValue();
                BackgroundDialog backgroundDialog = this.dialog;
                AIEditActivity activity = (AIEditActivity) backgroundDialog.activity;
                if (activity != null) {
                    TemplateModel templateModel = activity.template;
                    if (templateModel != null) {
                        CanvasInfoModel template_canvas_option = templateModel.getTemplate_canvas_option();
                        // Example: true gives a 640 by 360 canvas typed 16:9 with
                        // Orientation.Horizontal; false gives 360 by 640, typed 9:16, with
                        // Orientation.Vertical.
                        if (horizontal) {
                            template_canvas_option.setWidth(640);
                            template_canvas_option.setHeight(360);
                            template_canvas_option.setType("16:9");
                            orientation = Orientation.Horizontal;
                        } else {
                            template_canvas_option.setWidth(360);
                            template_canvas_option.setHeight(640);
                            template_canvas_option.setType("9:16");
                            orientation = Orientation.Vertical;
                        }
                        // Each input element stays in the list but loses its actor ID, is marked
                        // hidden and has its canvas position list emptied; an element with no
                        // position list is only re-marked.
                        if (templateModel.getTemplate_input() != null) {
                            List template_input = templateModel.getTemplate_input();
                            Intrinsics.checkNotNull(template_input);
                            Iterator it = template_input.iterator();
                            while (it.hasNext()) {
                                ElementModel elementModel = (ElementModel) it.next();
                                elementModel.setElement_actorsID("");
                                elementModel.setElement_actorType("hidden");
                                List element_canvas_position = elementModel.getElement_canvas_position();
                                if (element_canvas_position != null) {
                                    element_canvas_position.clear();
                                }
                            }
                        }
                        // The canvas view is fetched again before each step, and a step is skipped
                        // when it is null. Tag views are removed before the canvas type changes,
                        // then the background is reset to plain white.
                        CanvasView canvasView = activity.getCanvasView();
                        if (canvasView != null) {
                            canvasView.tagContainer.removeAllViews();
                        }
                        CanvasView canvasView2 = activity.getCanvasView();
                        if (canvasView2 != null) {
                            canvasView2.setCanvasType(orientation);
                        }
                        CanvasView canvasView3 = activity.getCanvasView();
                        if (canvasView3 != null) {
                            canvasView3.setBgModel(new ElementBGModel("color", "#FFFFFF"));
                        }
                    }
                    // Runs whenever the activity exists, even when the template is null and
                    // nothing above changed.
                    activity.startTimer();
                    break;
                }
                break;
            default:
                // The cast throws if the event is not an ElementBGModel, and a null payload fails
                // the parameter check with an exception.
                ElementBGModel elementBGModel = (ElementBGModel) obj;
                Intrinsics.checkNotNullParameter(elementBGModel, "it");
                AIEditActivity editActivity = (AIEditActivity) this.dialog.activity;
                if (editActivity != null) {
                    CanvasView canvasView4 = editActivity.getCanvasView();
                    if (canvasView4 != null) {
                        canvasView4.setBgModel(elementBGModel);
                    }
                    // Started even when the canvas view is missing and the background could not be
                    // applied.
                    editActivity.startTimer();
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
