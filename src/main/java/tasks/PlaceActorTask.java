/*
 * A Runnable posted with the editor screen and an actor; when it runs it swaps the actor on the
 * canvas and then calls the screen's startTimer.
 */
package tasks;

import com.dalmenex.virtual.api.model.ActorAlignmentModel;
import com.dalmenex.virtual.api.model.ActorModel;
import com.dalmenex.virtual.api.model.ElementItemModel;
import com.dalmenex.virtual.api.model.ElementSubModel;
import com.dalmenex.virtual.ui.edit.AIEditActivity;
import com.dalmenex.virtual.ui.edit.view.canvas.CanvasView;

import java.util.UUID;

import app.editor.canvas.TagContainerView;
import app.editor.canvas.TagView;

/**
 * Puts the chosen actor on the editor's canvas in place of the one there: as tall as the canvas,
 * as wide as the actor's picture keeps it, centred (the container centres an avatar placed at 0,
 * 0); then starts the auto-save.
 */
public final class PlaceActorTask implements Runnable {
    public final AIEditActivity activity;
    public final int kind;
    public final ActorModel actor;

    public PlaceActorTask(AIEditActivity activity, int kind, ActorModel actor) {
        this.activity = activity;
        this.kind = kind;
        this.actor = actor;
    }

    @Override
    public void run() {
        CanvasView canvas = activity.getCanvasView();
        // Without a canvas there is nothing to place onto, so the task ends and the timer is not
        // started.
        if (canvas == null) return;
        TagContainerView container = canvas.tagContainer;
        TagView old = container.getActorView();
        if (old != null) {
            container.removeView(old);
            // The selection is cleared so it does not refer to the view just removed.
            canvas.clearSelection();
        }
        float height = canvas.canvasHeight;
        ActorAlignmentModel alignment = actor.getActor_alignment();
        // Keeps the picture's aspect ratio at full canvas height: a canvas height of 1000 and a
        // rect of 600 by 800 give a width of 750. With no alignment or a rect height of 0, the
        // canvas width is used, which also avoids dividing by zero.
        float width = alignment != null && alignment.getRect_h() > 0
                ? height * alignment.getRect_w() / alignment.getRect_h() : canvas.canvasWidth;
        ElementItemModel config = new ElementItemModel(0f, 0f, actor.getUuid(), actor.getActor_rectangle_png(),
                actor.getActor_circle_png(), "", actor.getActor_name(), "avatar", false, 0, 1f, width, height,
                false, true, width, height);
        // The new element gets a fresh random id while its config keeps the actor's uuid, so
        // placing the same actor twice still gives distinct elements.
        container.addTagView(new TagView(activity, new ElementSubModel(UUID.randomUUID().toString(), config)));
        activity.startTimer();
    }
}
