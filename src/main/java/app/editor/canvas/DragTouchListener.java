/*
 * Touch handler whose behaviour is chosen by kind. Kind 0 resizes a DragFrameView around its
 * centre while keeping its width-to-height ratio, and kind 1 rotates the frame by the angle the
 * finger sweeps around that centre. Both kinds record the touch point on down, update the frame on
 * move, and on up or pointer-up reset the touch point and post to the "dragFrameEnd" LiveEventBus
 * channel. Any other kind treats owner as a TapTracker and times successive taps. The frame's own
 * layout-change listener reports resize results, while rotation calls syncFrameWith explicitly,
 * because setRotation alone does not change the layout.
 */
package app.editor.canvas;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.jvm.internal.Intrinsics;

import com.orhanobut.logger.Logger;

import gesture.TapTracker;

public final class DragTouchListener implements View.OnTouchListener {
    /**
     * 0 means resize and 1 means rotate, both with a DragFrameView owner; any other value expects
     * a TapTracker owner.
     */
    public final int kind;
    public final Object owner;

    public DragTouchListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 0: {
                DragFrameView dragFrameView = (DragFrameView) owner;
                Intrinsics.checkNotNullParameter(dragFrameView, "this$0");
                String message = "event: " +
                        "x:" + event.getX() + " " +
                        "y:" + event.getY();
                Logger.d(message);

                // Raw coordinates are screen-based, which matches the global visible rect used for
                // the centre; the view-relative getX and getY are only logged.
                PointF touch = new PointF(event.getRawX(), event.getRawY());
                int actionMasked = event.getActionMasked();
                // Down stores the start point, up and pointer-up end the gesture, move resizes,
                // and every other action, cancel included, is consumed with no change.
                if (actionMasked != MotionEvent.ACTION_DOWN) {
                    if (actionMasked != MotionEvent.ACTION_UP) {
                        if (actionMasked == MotionEvent.ACTION_MOVE) {
                            Rect rect = new Rect();
                            dragFrameView.getGlobalVisibleRect(rect);
                            int left = rect.left;
                            // The centre is taken from the global visible rect; for example, left
                            // 100 and right 300 give centreX 200.
                            float centerX = (rect.right - left) / 2.0F + left;
                            int top = rect.top;
                            PointF center = new PointF(centerX, (rect.bottom - top) / 2.0F + top);
                            dragFrameView.centerPoint = center;
                            // 按触点到中心的距离与上次距离之比缩放，并保持宽高比
                            PointF lastTouch = dragFrameView.touchPoint;
                            float dx = center.x - lastTouch.x;
                            float dy = center.y - lastTouch.y;
                            float lastDistance = (float) Math.sqrt(dy * dy + dx * dx);
                            PointF frameCenter = dragFrameView.centerPoint;
                            float dx2 = frameCenter.x - touch.x;
                            float dy2 = frameCenter.y - touch.y;
                            // Scale is the new touch-to-centre distance divided by the previous
                            // one; for example, 150 px now against 100 px before gives 1.5.
                            float scale = (float) Math.sqrt(dy2 * dy2 + dx2 * dx2) / lastDistance;
                            int newWidth = (int) (dragFrameView.getWidth() * scale);
                            int newHeight = (int) (dragFrameView.getHeight() * scale);
                            float ratio = dragFrameView.ratio;
                            float ratioHeight = newWidth / ratio;
                            float newHeightF = newHeight;
                            // This keeps width/height equal to ratio by trimming whichever side
                            // overshoots. For example, with ratio 2, a 200×100 frame and scale
                            // 1.5, the new size is 300×150; ratioHeight is 150, which is not
                            // greater, so the height stays 150.
                            if (ratioHeight > newHeightF) {
                                newWidth = (int) (newHeightF * ratio);
                            } else {
                                newHeight = (int) ratioHeight;
                            }
                            int minSize = dragFrameView.minSize;
                            // If either side would be 80 px or less, the move is ignored and
                            // touchPoint is left unchanged, so the next move scales from the last
                            // accepted point.
                            if (newHeight > minSize && newWidth > minSize) {
                                dragFrameView.touchPoint = touch;
                                // The growth is split evenly on both sides so the centre stays
                                // put; for example, left 100, width 200 and new width 300 give a
                                // new left of 50.
                                int newLeft = (int) (dragFrameView.getLeft() - ((float) newWidth - dragFrameView.getWidth()) / 2.0F);
                                int newTop = (int) (dragFrameView.getTop() - ((float) newHeight - dragFrameView.getHeight()) / 2.0F);
                                dragFrameView.layout(newLeft, newTop, newWidth + newLeft, newHeight + newTop);
                            }
                            return true;
                        } else if (actionMasked != MotionEvent.ACTION_POINTER_UP) {
                            return true;
                        }
                    }
                    // Ending the gesture resets touchPoint to (0, 0) and posts an empty payload on
                    // the dragFrameEnd channel.
                    dragFrameView.touchPoint = new PointF();
                    LiveEventBus.get("dragFrameEnd").post("");
                    return true;
                }
                dragFrameView.touchPoint = touch;
                return true;
            }
            case 1: {
                DragFrameView frameView = (DragFrameView) owner;
                Intrinsics.checkNotNullParameter(frameView, "this$0");
                Intrinsics.checkNotNullExpressionValue(event, "event");
                PointF newPoint = new PointF(event.getRawX(), event.getRawY());
                int actionMasked = event.getActionMasked();
                if (actionMasked != MotionEvent.ACTION_DOWN) {
                    if (actionMasked != MotionEvent.ACTION_UP) {
                        if (actionMasked == MotionEvent.ACTION_MOVE) {
                            // Both angles are measured from the touch point towards the centre, so
                            // only their difference matters; for example, 10 degrees before and 25
                            // now add 15 degrees.
                            float newAngle = DragFrameView.angleBetween(frameView.centerPoint, newPoint);
                            float lastAngle = DragFrameView.angleBetween(frameView.centerPoint, frameView.touchPoint);
                            frameView.touchPoint = newPoint;
                            float rotation = frameView.rotation + (newAngle - lastAngle);
                            frameView.rotation = rotation;
                            // Values past ±360 are brought back by one turn; for example, 365
                            // becomes 5.
                            if (rotation > 360.0f) {
                                frameView.rotation = rotation - 360;
                            } else if (rotation < -360) {
                                frameView.rotation = rotation + 360;
                            }
                            // setRotation does not trigger onLayoutChange, so the listener is
                            // notified here directly.
                            frameView.setRotation(frameView.rotation);
                            FrameChangeListener frameChangeListener = frameView.frameListener;
                            if (frameChangeListener != null) {
                                frameChangeListener.syncFrameWith(frameView);
                            }
                            return true;
                        } else if (actionMasked != MotionEvent.ACTION_POINTER_UP) {
                            return true;
                        }
                    }
                    frameView.touchPoint = new PointF();
                    LiveEventBus.get("dragFrameEnd").post("");
                    return true;
                }
                frameView.touchPoint = newPoint;
                // The accumulator starts from the view's current rotation, so a new gesture
                // continues from the present angle.
                frameView.rotation = frameView.getRotation();
                Rect rect = new Rect();
                frameView.getGlobalVisibleRect(rect);
                float left = rect.left;
                float centerX = (rect.right - left) / 2 + left;
                float top = rect.top;
                // The centre is fixed at touch-down and is reused on every move of this rotate
                // gesture.
                frameView.centerPoint = new PointF(centerX, (rect.bottom - top) / 2 + top);
                return true;
            }
            default: {
                TapTracker tapTracker = (TapTracker) owner;
                // This throws NullPointerException if owner is null.
                tapTracker.getClass();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    long elapsed = System.currentTimeMillis() - tapTracker.lastTapTime;
                    // A gap that is negative or longer than 300 ms clears ready before onTap runs,
                    // so onTap sees ready as true only after a recent previous tap.
                    if (elapsed < 0L || elapsed > 300L) {
                        tapTracker.ready = false;
                    }
                    tapTracker.onTap();
                    // ready and lastTapTime are set after onTap, so they describe this tap for the
                    // next one.
                    tapTracker.ready = true;
                    tapTracker.lastTapTime = System.currentTimeMillis();
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        }
    }
}
