/*
 * Function reference bound to a CanvasView that, when invoked with a TagView, places the canvas's
 * drag frame exactly over that tag. It copies the tag's rotation and handle flags, sizes the frame
 * to the tag scaled by the background view's scaleX, and shifts the frame by the window-position
 * difference between the tag and the frame. The frame is kept GONE throughout so its own
 * layout-change callback does not push half-done geometry back to the tag. Finally it shows the
 * activity's layer button.
 */
package app.editor.canvas;

import android.view.View;
import android.widget.TextView;

import com.dalmenex.virtual.ui.edit.AIEditActivity;
import com.dalmenex.virtual.ui.edit.view.canvas.CanvasView;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.FunctionReference;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

import kotlin.Unit;

public final class FrameSyncAction extends FunctionReference implements Function1 {

    public FrameSyncAction(Object obj) {
        super(1, obj);
    }

    @Override
    public Object invoke(Object obj) {
        TagView tagView = (TagView) obj;
        Intrinsics.checkNotNullParameter(tagView, "p0");
        CanvasView canvasView = (CanvasView) this.receiver;
        Objects.requireNonNull(canvasView);
        float rotation = tagView.getRotation();
        DragFrameView dragFrameView = canvasView.dragFrame;
        dragFrameView.setRotation(rotation);
        // While the frame is GONE, its onLayoutChange returns early, so the two layout calls below
        // do not call syncFrameWith.
        dragFrameView.setVisibility(View.GONE);
        dragFrameView.setCanRotate(tagView.getCanRotate());
        dragFrameView.setShowClose(tagView.getShowClose());
        float width = tagView.getWidth();
        View view = canvasView.backgroundView;
        // Both dimensions use scaleX, so the tag is scaled uniformly; for example, a 200×100 tag
        // at scale 1.5 gives a 300×150 frame.
        int frameWidth = (int) (view.getScaleX() * width);
        float height = tagView.getHeight();
        int frameHeight = (int) (view.getScaleX() * height);
        // Placing the frame at the origin first gives a known reference for the window-location
        // comparison that follows.
        dragFrameView.layout(0, 0, frameWidth, frameHeight);
        dragFrameView.setRatio((float) frameWidth / frameHeight);
        int[] tagLocation = new int[2];
        tagView.getLocationInWindow(tagLocation);
        int[] frameLocation = new int[2];
        dragFrameView.getLocationInWindow(frameLocation);
        // The offset moves the frame onto the tag; for example, the tag at x 300 and the frame at
        // x 100 give dx 200, which is added to the frame's left.
        int dx = tagLocation[0] - frameLocation[0];
        int dy = tagLocation[1] - frameLocation[1];
        int left = dragFrameView.getLeft() + dx;
        int top = dragFrameView.getTop() + dy;
        dragFrameView.setRotation(tagView.getRotation());
        dragFrameView.layout(left, top, frameWidth + left, frameHeight + top);
        dragFrameView.setVisibility(View.VISIBLE);
        ActiveTagListener activeTagListener = canvasView.activeListener;
        if (activeTagListener != null) {
            // This assumes the listener is the edit activity; any other implementation throws
            // ClassCastException.
            TextView textView = (TextView) ((AIEditActivity) activeTagListener).layerButton.getValue();
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
        }
        return Unit.INSTANCE;
    }
}
