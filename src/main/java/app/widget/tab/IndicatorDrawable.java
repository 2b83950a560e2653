/*
 * Draws a rounded-rectangle bubble with a pointed arrow on one side, with an optional blurred
 * outer shadow, using settings from an IndicatorStyle. onBoundsChange rebuilds the single shared
 * Path, and draw only paints that path. Style changes therefore show up only after the bounds are
 * set again. When a shadow radius is set, draw paints the path twice: first a blurred shadow pass,
 * then the solid fill.
 */
package app.widget.tab;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

public final class IndicatorDrawable extends Drawable {
    public final Paint paint;
    public final Path path;
    public final IndicatorStyle style;

    public IndicatorDrawable(IndicatorStyle style) {
        this.style = style;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
    }

    @Override
    public void draw(Canvas canvas) {
        IndicatorStyle style = this.style;
        int radius = style.shadowRadius;
        Path path = this.path;
        Paint paint = this.paint;

        // A zero or negative shadow radius skips the blurred pass entirely.
        if (radius > 0) {
            paint.setMaskFilter(new BlurMaskFilter((float) style.shadowRadius, BlurMaskFilter.Blur.OUTER));
            paint.setColor(style.shadowColor);
            canvas.drawPath(path, paint);
        }

        // The paint is reused, so the blur filter must be cleared here or the solid fill would be
        // blurred too.
        paint.setMaskFilter(null);
        paint.setColor(style.color);
        canvas.drawPath(path, paint);
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners and the area around the arrow stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onBoundsChange(Rect viewRect) {
        Path path = this.path;
        // The old shape is cleared first, since addRoundRect and addPath append to the path.
        path.reset();

        RectF body = new RectF(viewRect);
        IndicatorStyle style = this.style;
        int shadowRadius = style.shadowRadius;
        // The inset leaves room on every side for the outer blur, which is drawn outside the path.
        body.inset(shadowRadius, shadowRadius);
        PointF arrow = new PointF();

        // Shrink the body on the side the arrow sticks out of
        int gravity = style.gravity;
        // Gravity is compared for equality, so only the plain LEFT, RIGHT, TOP or BOTTOM values
        // shrink a side; any other value, including the style's default 0, shrinks none.
        if (gravity != Gravity.LEFT) {
            if (gravity != Gravity.RIGHT) {
                if (gravity != Gravity.TOP) {
                    if (gravity == Gravity.BOTTOM) {
                        body.bottom -= (float) style.arrowSize;
                        arrow.y = body.bottom;
                    }
                } else {
                    body.top += (float) style.arrowSize;
                    arrow.y = body.top;
                }
            } else {
                body.right -= (float) style.arrowSize;
                arrow.x = body.right;
            }
        } else {
            body.left += (float) style.arrowSize;
            arrow.x = body.left;
        }

        // Place the arrow along that side
        int arrowGravity = style.arrowGravity;
        // arrowGravity sets the coordinate along the chosen side. LEFT, RIGHT and
        // CENTER_HORIZONTAL set x, and TOP, BOTTOM and CENTER_VERTICAL set y. Edge positions sit
        // one arrowSize in from the body edge, and centered ones use half of the view's own width
        // or height.
        if (arrowGravity != Gravity.CENTER_HORIZONTAL) {
            if (arrowGravity != Gravity.LEFT) {
                if (arrowGravity != Gravity.RIGHT) {
                    if (arrowGravity != Gravity.CENTER_VERTICAL) {
                        if (arrowGravity != Gravity.TOP) {
                            if (arrowGravity == Gravity.BOTTOM) {
                                arrow.y = body.bottom - (float) style.arrowSize;
                            }
                        } else {
                            arrow.y = body.top + (float) style.arrowSize;
                        }
                    } else {
                        arrow.y = (float) viewRect.height() / 2.0F;
                    }
                } else {
                    arrow.x = body.right - (float) style.arrowSize;
                }
            } else {
                arrow.x = body.left + (float) style.arrowSize;
            }
        } else {
            arrow.x = (float) viewRect.width() / 2.0F;
        }

        // Keep the arrow clear of the rounded corners
        arrowGravity = style.arrowGravity;
        if (arrowGravity != Gravity.CENTER_HORIZONTAL && arrowGravity != Gravity.LEFT
                && arrowGravity != Gravity.RIGHT) {
            if (arrowGravity == Gravity.CENTER_VERTICAL || arrowGravity == Gravity.TOP || arrowGravity == Gravity.BOTTOM) {
                arrow.y = Math.max(arrow.y, body.top + (float) style.cornerRadius + (float) style.arrowSize);
                arrow.y = Math.min(arrow.y, body.bottom - (float) style.cornerRadius - (float) style.arrowSize);
            }
        } else {
            // Example: a body from x 0 to 100, cornerRadius 4, arrowSize 6 and arrowGravity LEFT
            // give arrow.x 6, which is raised to 10 so the diamond starts clear of the corner arc.
            arrow.x = Math.max(arrow.x, body.left + (float) style.cornerRadius + (float) style.arrowSize);
            arrow.x = Math.min(arrow.x, body.right - (float) style.cornerRadius - (float) style.arrowSize);
        }

        // Keep the arrow within the body's edges
        gravity = style.gravity;
        if (gravity != Gravity.LEFT && gravity != Gravity.RIGHT) {
            if (gravity == Gravity.TOP || gravity == Gravity.BOTTOM) {
                arrow.y = Math.max(arrow.y, body.top);
                arrow.y = Math.min(arrow.y, body.bottom);
            }
        } else {
            // Bounds the coordinate that the side gravity set, in case the arrowGravity step
            // overwrote it with a value outside the body.
            arrow.x = Math.max(arrow.x, body.left);
            arrow.x = Math.min(arrow.x, body.right);
        }

        // Diamond around the arrow point; half of it overlaps the body
        Path arrowPath = new Path();
        // Example: a 100x40 view with no shadow, arrowSize 6, gravity BOTTOM and arrowGravity
        // CENTER_HORIZONTAL gives body bottom 34 and point (50,34). The diamond spans (44,34) to
        // (56,34) with its tip at (50,40), so only its lower half shows below the body.
        arrowPath.moveTo(arrow.x - (float) style.arrowSize, arrow.y);
        arrowPath.lineTo(arrow.x, arrow.y - (float) style.arrowSize);
        arrowPath.lineTo(arrow.x + (float) style.arrowSize, arrow.y);
        arrowPath.lineTo(arrow.x, arrow.y + (float) style.arrowSize);
        arrowPath.close();

        int cornerRadius = style.cornerRadius;
        path.addRoundRect(body, (float) cornerRadius, (float) cornerRadius, Path.Direction.CW);
        path.addPath(arrowPath);
        this.invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        this.paint.setColorFilter(filter);
    }
}
