/*
 * Custom ViewGroup with four stacked children. The background and tag layers are laid out at
 * canvas-unit size and scaled through their scale and translation properties, the mask covers the
 * full view, and the drag frame sits on top. Taps are mapped back from view pixels to canvas units
 * to find a tag, and the frame, the tag container and FrameSyncAction keep the selection in step.
 * Drag ends go out as the dragFrameEnd event, and saveTo and snapshot turn the current layers back
 * into an ElementModel.
 */
package com.dalmenex.virtual.ui.edit.view.canvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalmenex.virtual.api.model.ChartletModel;
import com.dalmenex.virtual.api.model.ElementBGModel;
import com.dalmenex.virtual.api.model.ElementItemModel;
import com.dalmenex.virtual.api.model.ElementModel;
import com.dalmenex.virtual.api.model.ElementSubModel;
import com.dalmenex.virtual.ui.edit.AIEditActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.base.ClickHandler;
import app.editor.canvas.ActiveTagListener;
import app.editor.canvas.CanvasBackgroundTarget;
import app.editor.canvas.DragFrameView;
import app.editor.canvas.DragTouchListener;
import app.editor.canvas.ElementMapper;
import app.editor.canvas.FrameSyncAction;
import app.editor.canvas.MaskView;
import app.editor.canvas.Orientation;
import app.editor.canvas.TagContainerView;
import app.editor.canvas.TagView;
import gesture.TapTracker;

/**
 * The scene canvas: its background and its tags (actor, chartlets) laid out in canvas units (360 x
 * 640 for 9:16, 640 x 360 for 16:9), scaled to fit and centred, the area around it dimmed, with the
 * drag frame over the selected tag. A tap selects the tag under it (or clears the selection), dragging the frame moves
 * the selected tag.
 */
public final class CanvasView extends ViewGroup {
    public final View backgroundView;
    public final TagContainerView tagContainer;
    /** Dims what lies outside the canvas (a tag dragged past its edge). */
    public final MaskView maskView;
    public final DragFrameView dragFrame;
    /** Told (through FrameSyncAction) when a tag becomes the selected one. */
    public ActiveTagListener activeListener;
    /**
     * Last background set; saveTo writes this very object into the scene.
     */
    public ElementBGModel bgModel = new ElementBGModel("color", "#FFFFFF");
    /**
     * Only stored and read back here; 2 is the value the editor shows as 720P.
     */
    public int muilt = 2;
    /**
     * Canvas size in canvas units; setCanvasType keeps the pair at 360 x 640 or 640 x 360.
     */
    public int canvasWidth = 360;
    public int canvasHeight = 640;

    /**
     * Distance in pixels, on either axis, past which a touch counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Point the frame was last moved to; it only ever advances by whole pixels.
     */
    private float lastX;
    private float lastY;
    /**
     * Set once the touch passes touchSlop; onTap then ignores the touch.
     */
    private boolean moved;
    /**
     * Decided at ACTION_DOWN: true when the touch starts inside the visible frame while a tag is
     * selected.
     */
    private boolean dragging;

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children may draw past their bounds, so a tag dragged over the canvas edge stays visible
        // under the mask.
        setClipChildren(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        backgroundView = new View(context);
        backgroundView.setBackgroundColor(Color.WHITE);
        // Child order is drawing order: background, tags, mask, then the frame on top.
        addView(backgroundView, new LayoutParams(canvasWidth, canvasHeight));
        tagContainer = new TagContainerView(context);
        addView(tagContainer, new LayoutParams(canvasWidth, canvasHeight));
        maskView = new MaskView(context);
        addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dragFrame = new DragFrameView(context);
        // The frame starts hidden and at zero size until a tag is selected.
        dragFrame.setVisibility(GONE);
        // Changes made through the frame are reported to the tag container.
        dragFrame.setOnFrameChangeListener(tagContainer);
        addView(dragFrame, new LayoutParams(0, 0));
        // The frame's close deletes the selected tag; the layer button goes with the selection and
        // the change is saved like the frame's other gestures.
        View.OnClickListener close = new ClickHandler(5, dragFrame);
        dragFrame.closeButton.setOnClickListener(v -> {
            close.onClick(v);
            clearSelection();
            LiveEventBus.get("dragFrameEnd").post("");
        });
        // FrameSyncAction handles the container's selection changes and places the frame.
        tagContainer.setOnTagViewActiveChangeListener(new FrameSyncAction(this));
        setOnTouchListener(new DragTouchListener(2, new TapTracker(this)));
    }

    public void setCanvasType(Orientation orientation) {
        boolean horizontal = orientation == Orientation.Horizontal;
        // Example: Horizontal gives 640 x 360, and anything else gives 360 x 640.
        canvasWidth = horizontal ? 640 : 360;
        canvasHeight = horizontal ? 360 : 640;
        backgroundView.getLayoutParams().width = canvasWidth;
        backgroundView.getLayoutParams().height = canvasHeight;
        tagContainer.getLayoutParams().width = canvasWidth;
        tagContainer.getLayoutParams().height = canvasHeight;
        // The frame's old place no longer fits the new shape, so the selection is dropped;
        // requestLayout then rescales the layers.
        clearSelection();
        requestLayout();
    }

    public int getMuilt() {
        return muilt;
    }

    public void setMuilt(int muilt) {
        this.muilt = muilt;
    }

    /** A colour ("#RRGGBB") or an image (its path on the assets host, or a URL). */
    public void setBgModel(ElementBGModel model) {
        // Stored first, so saveTo writes the model even while an image is still loading.
        bgModel = model;
        if ("image".equals(model.getType())) {
            String url = model.getValue();
            // Glide loads asynchronously, and CanvasBackgroundTarget applies the image when it
            // arrives. A value starting with "http" (https included) is used as is; any other
            // value gets TagView.ASSETS in front.
            Glide.with(getContext()).load(url.startsWith("http") ? url : TagView.ASSETS + url)
                    .into(new CanvasBackgroundTarget(this, tagContainer));
        } else {
            // Any other type is read as a colour; Color.parseColor throws IllegalArgumentException
            // for text it cannot parse.
            backgroundView.setBackgroundColor(Color.parseColor(model.getValue()));
        }
    }

    /** Puts the chartlet in the middle of the canvas, 120 units wide, and selects it. */
    public void addChartlet(ChartletModel chartlet) {
        // A ratio of zero or less counts as 1, so the height is never zero or negative.
        float ratio = chartlet.getImage_ratio() > 0 ? chartlet.getImage_ratio() : 1f;
        float width = 120f;
        float height = width / ratio;
        // Example: ratio 2 on a 9:16 canvas gives 120 x 60 at ((360 - 120) / 2, (640 - 60) / 2) =
        // (120, 290).
        ElementItemModel config = new ElementItemModel((canvasWidth - width) / 2, (canvasHeight - height) / 2,
                chartlet.getImage_id(), chartlet.getImage_url(), "", "", chartlet.getImage_name(), "image", false, 0,
                1f, width, height, false, true, width, height);
        TagView tag = new TagView(getContext(), new ElementSubModel(UUID.randomUUID().toString(), config));
        tagContainer.addTagView(tag);
        // Selects the new tag the same way onTap does for a tapped one.
        tagContainer.onClick(tag);
    }

    /** Shows a scene: its background and its tags. */
    public void showElement(ElementModel element) {
        // The selection is cleared before the old tags go, so the frame is not left on a removed
        // tag.
        clearSelection();
        tagContainer.removeAllViews();
        setBgModel(element.getElement_background());
        // A null list means a scene without tags.
        List<ElementSubModel> positions = element.getElement_canvas_position();
        if (positions != null) {
            for (ElementSubModel position : positions) {
                tagContainer.addTagView(new TagView(getContext(), position));
            }
        }
    }

    /** Writes what the canvas shows into the scene: tags, background and a picture of it. */
    public void saveTo(ElementModel element) {
        List<ElementSubModel> positions = new ArrayList<>();
        // Only TagView children are kept, in child order, which is also their drawing order.
        for (int i = 0; i < tagContainer.getChildCount(); i++) {
            View child = tagContainer.getChildAt(i);
            if (child instanceof TagView) positions.add((ElementSubModel) ElementMapper.TAG_MODEL.invoke(child));
        }
        element.setElement_canvas_position(positions);
        // The scene receives the canvas's own background object.
        element.setElement_background(bgModel);
        element.setElement_image(snapshot());
    }

    /** The canvas drawn at its own size, as a JPEG data URL. */
    public String snapshot() {
        // Before the first layout (a new template) or a shape change, the layers take the canvas size first.
        backgroundView.layout(0, 0, canvasWidth, canvasHeight);
        tagContainer.layout(0, 0, canvasWidth, canvasHeight);
        // The bitmap has the canvas-unit size, 360 x 640 for 9:16, whatever the screen size.
        Bitmap bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // View.draw does not apply the view's own scale and translation, so each layer draws
        // unscaled; the mask and the frame are left out of the picture.
        backgroundView.draw(canvas);
        tagContainer.draw(canvas);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // The bitmap is freed once compressed; only the bytes are kept.
        bitmap.recycle();
        // NO_WRAP keeps the Base64 text free of line breaks, as a data URL needs.
        return "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Hides the frame and forgets the selected tag. */
    public void clearSelection() {
        dragFrame.setVisibility(GONE);
        tagContainer.selectedView = null;
        if (activeListener != null) {
            // activeListener is cast to AIEditActivity to reach its layer button; with no listener
            // set, the button is left as it is.
            TextView layerView = (TextView) ((AIEditActivity) activeListener).layerButton.getValue();
            if (layerView != null) layerView.setVisibility(GONE);
        }
    }

    /** A tap that did not drag: selects the tag under it, or clears the selection. */
    public void onTap() {
        // A touch that passed touchSlop was a drag, not a tap.
        if (moved) return;
        // The down point is tested, not the point where the finger lifted.
        TagView tag = tagAt(downX, downY);
        if (tag != null) {
            tagContainer.onClick(tag);
        } else {
            clearSelection();
        }
    }

    /** The topmost tag under the point (in this view's coordinates), or null. */
    private TagView tagAt(float x, float y) {
        float scale = tagContainer.getScaleX();
        // Undoes onLayout's transform by taking away the layer's place and centring shift, then
        // dividing by the scale. Example: a 720 x 1600 view gives scale 2 and shift (0, 160), so a
        // tap at (240, 740) maps to (120, 290).
        float cx = (x - tagContainer.getLeft() - tagContainer.getTranslationX()) / scale;
        float cy = (y - tagContainer.getTop() - tagContainer.getTranslationY()) / scale;
        // The search starts from the last child, which draws on top; right and bottom edges are
        // exclusive.
        for (int i = tagContainer.getChildCount() - 1; i >= 0; i--) {
            View child = tagContainer.getChildAt(i);
            if (child instanceof TagView && cx >= child.getLeft() && cx < child.getRight()
                    && cy >= child.getTop() && cy < child.getBottom()) {
                return (TagView) child;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action returns true, so this view keeps receiving the rest of the gesture.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                // Whether a touch moves the frame is fixed here; a touch that starts outside the
                // frame never drags it.
                dragging = tagContainer.selectedView != null && dragFrame.getVisibility() == VISIBLE
                        && downX >= dragFrame.getLeft() && downX < dragFrame.getRight()
                        && downY >= dragFrame.getTop() && downY < dragFrame.getBottom();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once set, moved stays set until the next down.
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                if (moved && dragging) {
                    // Moves are cut to whole pixels, and lastX advances by the same whole amount,
                    // so fractions carry over. Example: two moves of 0.6 each give 0, then 1
                    // pixel.
                    int dx = (int) (event.getX() - lastX);
                    int dy = (int) (event.getY() - lastY);
                    // Only the frame view is laid out again here; the tag views are not touched in
                    // this method.
                    dragFrame.layout(dragFrame.getLeft() + dx, dragFrame.getTop() + dy,
                            dragFrame.getRight() + dx, dragFrame.getBottom() + dy);
                    lastX += dx;
                    lastY += dy;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (moved && dragging) {
                    // Only a real drag posts dragFrameEnd, which the editor observes through
                    // AIEditCallback kind 3.
                    LiveEventBus.get("dragFrameEnd").post("");
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int exactly = MeasureSpec.EXACTLY;
        // The canvas layers are measured in canvas units; the scaling is applied later, in
        // onLayout.
        backgroundView.measure(MeasureSpec.makeMeasureSpec(canvasWidth, exactly), MeasureSpec.makeMeasureSpec(canvasHeight, exactly));
        tagContainer.measure(MeasureSpec.makeMeasureSpec(canvasWidth, exactly), MeasureSpec.makeMeasureSpec(canvasHeight, exactly));
        maskView.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), exactly), MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), exactly));
        // The frame is measured at the size it was last laid out at.
        dragFrame.measure(MeasureSpec.makeMeasureSpec(dragFrame.getWidth(), exactly), MeasureSpec.makeMeasureSpec(dragFrame.getHeight(), exactly));
        // This view takes the size its parent offers, whatever the measure mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    /** Scales the canvas to fit and centres it; the frame keeps the place FrameSyncAction gave it. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example: a 1080 x 1600 view for 9:16 gives scale min(3, 2.5) = 2.5, so the canvas shows
        // at 900 x 1600, shifted 90 pixels right.
        float scale = Math.min((r - l) / (float) canvasWidth, (b - t) / (float) canvasHeight);
        // A zero-size layout would give scale 0, so 1 is used instead.
        if (scale <= 0) scale = 1f;
        for (View view : new View[]{backgroundView, tagContainer}) {
            view.layout(0, 0, canvasWidth, canvasHeight);
            // With the pivot at the top-left, scaling keeps that corner in place and the
            // translation alone centres the layer.
            view.setPivotX(0);
            view.setPivotY(0);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationX((r - l - canvasWidth * scale) / 2);
            view.setTranslationY((b - t - canvasHeight * scale) / 2);
        }
        float left = (r - l - canvasWidth * scale) / 2;
        float top = (b - t - canvasHeight * scale) / 2;
        maskView.layout(0, 0, r - l, b - t);
        // The mask rectangle is the scaled, centred canvas in view pixels.
        maskView.setMaskRect(new RectF(left, top, left + canvasWidth * scale, top + canvasHeight * scale));
        // A size change moves the canvas on screen, so the frame, placed in old pixels, is dropped
        // together with the selection.
        if (changed) clearSelection();
    }
}
