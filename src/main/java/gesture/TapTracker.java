/*
 * Holds per-canvas tap state that other code reads and writes directly, and forwards taps to the
 * canvas.
 */
package gesture;

import com.dalmenex.virtual.ui.edit.view.canvas.CanvasView;

/**
 * Counts the taps on a canvas (DragTouchListener feeds it each finger lift) and hands each tap to
 * the canvas. ready is true when this tap follows the last one within 300 ms.
 */
public final class TapTracker {
    public final CanvasView canvas;
    public long lastTapTime;
    public boolean ready;

    public TapTracker(CanvasView canvas) {
        this.canvas = canvas;
    }

    /**
     * Every tap is forwarded alike; ready and lastTapTime are not checked here.
     */
    public void onTap() {
        canvas.onTap();
    }
}
