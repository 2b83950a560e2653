/*
 * A selection frame laid over one element of the canvas, with handles to close it, resize it and
 * rotate it. The pull and rotate handles are driven by DragTouchListener, which reads and writes
 * this view's centerPoint, touchPoint, rotation and ratio fields directly. Whenever the frame's
 * layout changes while it is not GONE, including changes caused by those gestures, the frame calls
 * frameListener.syncFrameWith so the listener can copy the new geometry onto the element it stands
 * for. The canRotate and showClose setters show or hide their handles and must run after the
 * constructor, which assigns the buttons.
 */
package app.editor.canvas;

import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dalmenex.virtual.R;

import kotlin.jvm.internal.Intrinsics;

import app.base.ClickHandler;

public final class DragFrameView extends ViewGroup implements View.OnLayoutChangeListener {

    /**
     * Screen-space centre of the frame, recomputed from the global visible rect on resize moves
     * and on rotate touch-down; rotation angles are measured around it.
     */
    public PointF centerPoint;
    public ImageView closeButton;

    public FrameChangeListener frameListener;
    public ImageView pullButton;
    /**
     * Width divided by height, held fixed while the pull gesture resizes; the default 0.5 applies
     * until setRatio is called.
     */
    public float ratio = 0.5f;

    /**
     * Rotation accumulated by the rotate gesture, kept separately from the view's own rotation and
     * reloaded from getRotation on each touch-down.
     */
    public float rotation;
    public ImageView rotateButton;
    /**
     * Raw screen position of the last accepted touch; it is reset to (0, 0) when a gesture ends.
     */
    public PointF touchPoint;

    public boolean canRotate;

    public boolean showClose;

    /**
     * A resized frame must be strictly larger than this many pixels in both width and height.
     */
    public final int minSize = 80;

    public DragFrameView(@NonNull Context context) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        setClipChildren(false);
        // Passing this view as the root attaches the inflated layout to it and returns this view
        // itself, so the lookups below search this frame's own children.
        View view = LayoutInflater.from(context).inflate(
                R.layout.drag_view,
                DragFrameView.this);
        ImageView dragClose = view.findViewById(R.id.drag_close);
        Intrinsics.checkNotNullExpressionValue(dragClose, "view.findViewById(R.id.drag_close)");
        setDragClose(dragClose);
        ImageView dragPull = view.findViewById(R.id.drag_pull);
        Intrinsics.checkNotNullExpressionValue(dragPull, "view.findViewById(R.id.drag_pull)");
        setDragPull(dragPull);
        ImageView dragRotation = view.findViewById(R.id.drag_rotation);
        Intrinsics.checkNotNullExpressionValue(dragRotation, "view.findViewById(R.id.drag_rotation)");
        setDragRotation(dragRotation);
        // Later layout changes, including those made by the gestures, are pushed to frameListener
        // from onLayoutChange.
        addOnLayoutChangeListener(this);
        closeButton.setOnClickListener(new ClickHandler(5, DragFrameView.this));
        // Kind 0 selects the resize branch of DragTouchListener and kind 1 the rotate branch; both
        // branches mutate this view's public fields.
        pullButton.setOnTouchListener(new DragTouchListener(0, DragFrameView.this));
        rotateButton.setOnTouchListener(new DragTouchListener(1, DragFrameView.this));
        // Both points must exist before the first touch, because the rotate branch reads
        // touchPoint and centerPoint on its first move.
        centerPoint = new PointF();
        touchPoint = new PointF();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every child is stretched over the whole frame, so handles positioned inside the inflated
        // layout follow each resize.
        for (int i = 0, childCount = getChildCount(); i < childCount; i++)
            getChildAt(i).layout(0, 0, r - l, b - t);
    }

    @Override
    public void onLayoutChange(View v,
                               int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A GONE frame stays silent, which lets callers lay it out while hidden without echoing
        // that layout back onto the selected element.
        if (getVisibility() == View.GONE) return;
        FrameChangeListener frameChangeListener = frameListener;
        if (frameChangeListener != null)
            frameChangeListener.syncFrameWith(DragFrameView.this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specified sizes are used whatever the measure mode, so the frame takes all the space
        // it is offered.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0, childCount = getChildCount(); i < childCount; i++)
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public final boolean getCanRotate() {
        return canRotate;
    }

    public final ImageView getDragClose() {
        return closeButton;
    }

    public final ImageView getDragPull() {
        return pullButton;
    }

    public final ImageView getDragRotation() {
        return rotateButton;
    }

    public final float getRatio() {
        return ratio;
    }

    public final boolean getShowClose() {
        return showClose;
    }

    public final void setCanRotate(boolean canRotate) {
        this.canRotate = canRotate;
        if (canRotate) rotateButton.setVisibility(View.VISIBLE);
        else rotateButton.setVisibility(View.GONE);
    }

    public final void setDragClose(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.closeButton = imageView;
    }

    public final void setDragPull(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.pullButton = imageView;
    }

    public final void setDragRotation(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.rotateButton = imageView;
    }

    public final void setOnFrameChangeListener(FrameChangeListener frameChangeListener) {
        Intrinsics.checkNotNullParameter(frameChangeListener, "listener");
        frameListener = frameChangeListener;
    }

    public final void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public final void setShowClose(boolean showClose) {
        this.showClose = showClose;
        if (showClose) closeButton.setVisibility(View.VISIBLE);
        else closeButton.setVisibility(View.GONE);
    }

    /**
     * Angle in degrees from start to end, in (-180, 180]. (10,10) against (0,0) gives 45.
     * Screen y points down, so positive angles turn clockwise.
     */
    public static float angleBetween(PointF end, PointF start) {
        float dx = end.x - start.x;
        float degrees = (float) ((float) Math.atan2(end.y - start.y, dx) * 180 / Math.PI);
        return degrees;
    }

    static {
        NO_FLAG = 0;
    }

    public static final int NO_FLAG;
}
