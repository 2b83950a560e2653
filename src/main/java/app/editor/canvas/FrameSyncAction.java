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

/**
 * Fits the drag frame over the given tag. It copies the rotation and handle flags, scales the size
 * by the background's scale, and moves the frame onto the tag's window position.
 */
public final class FrameSyncAction extends FunctionReference implements Function1 {

    public FrameSyncAction(Object obj) {
        super(1, obj);
    }

    @Override
    public Object invoke(Object obj) {
        TagView tagView2 = (TagView) obj;
        Intrinsics.checkNotNullParameter(tagView2, "p0");
        CanvasView canvasView = (CanvasView) this.receiver;
        int i = CanvasView.DEFAULT_FLAG;
        Objects.requireNonNull(canvasView);
        float rotation = tagView2.getRotation();
        DragFrameView dragFrameView = canvasView.dragFrame;
        dragFrameView.setRotation(rotation);
        // Hidden (8 = GONE) while being resized, so onLayoutChange does not push these
        // intermediate layouts back onto the tag.
        dragFrameView.setVisibility(8);
        dragFrameView.setCanRotate(tagView2.getCanRotate());
        dragFrameView.setShowClose(tagView2.getShowClose());
        float width = tagView2.getWidth();
        View view = canvasView.backgroundView;
        int scaleX = (int) (view.getScaleX() * width);
        float height = tagView2.getHeight();
        // Height also uses the X scale, so both sides grow by one factor.
        int scaleX2 = (int) (view.getScaleX() * height);
        dragFrameView.layout(0, 0, scaleX, scaleX2);
        // A 200x100 frame gives a ratio of 2.0. A height of 0 gives Infinity, or NaN when the
        // width is also 0.
        dragFrameView.setRatio((float) scaleX / scaleX2);
        int[] iArr = new int[2];
        tagView2.getLocationInWindow(iArr);
        int[] iArr2 = new int[2];
        dragFrameView.getLocationInWindow(iArr2);
        // Window-coordinate offset from frame to tag, added to the frame's current left and top.
        int i2 = iArr[0] - iArr2[0];
        int i3 = iArr[1] - iArr2[1];
        int left = dragFrameView.getLeft() + i2;
        int top = dragFrameView.getTop() + i3;
        dragFrameView.setRotation(tagView2.getRotation());
        dragFrameView.layout(left, top, scaleX + left, scaleX2 + top);
        // 0 = VISIBLE; from here on, layout changes sync back to the tag.
        dragFrameView.setVisibility(0);
        ActiveTagListener activeTagListener = canvasView.activeListener;
        if (activeTagListener != null) {
            // The listener must be an AIEditActivity, otherwise the cast throws.
            TextView textView = (TextView) ((AIEditActivity) activeTagListener).emptyHintView.getValue();
            if (textView != null) {
                textView.setVisibility(0);
            }
        }
        return Unit.INSTANCE;
    }
}
