/*
 * A frame layout that clips its children to a rounded rectangle, fills that shape with a
 * background color and draws an optional rounded border on top. The constructor reads the fill
 * color, radius, border width and border color from attributes into the fields and the shared
 * linePaint. dispatchDraw uses those fields on every frame, and the setters change them and call
 * invalidate so the next frame shows the change.
 */
package com.dalmenex.virtual.widget;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalmenex.virtual.R;

import util.DensityUtil;

public final class SKFrameLayout extends FrameLayout {
    /**
     * This starting color is always overwritten in the constructor: attribute index 0 sets it, and
     * without that attribute it becomes 0, which draws nothing.
     */
    public int bgColor = Color.parseColor("#F6FAFC");
    /**
     * Keeps this 1dp default when attribute index 2 is missing, and also controls the inset in
     * dispatchDraw.
     */
    public float lineWidth = DensityUtil.dpToPx(1.0f);
    public final Paint linePaint;
    /**
     * The constructor sets this to 0 when attribute index 3 is missing, which gives square
     * corners.
     */
    public float radius = DensityUtil.dpToPx(10.0f);

    public SKFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(this.bgColor);
        paint.setStrokeWidth(this.lineWidth);
        paint.setAntiAlias(true);
        this.linePaint = paint;
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.SKFrameLayout, 0, 0);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "getContext().obtainStyle…eLayout, defStyleAttr, 0)");
        // The border first takes the fill color; attribute index 1 below replaces it when present.
        int color = obtainStyledAttributes.hasValue(0) ? obtainStyledAttributes.getColor(0, 0) : 0;
        this.bgColor = color;
        paint.setColor(color);
        this.radius = obtainStyledAttributes.hasValue(3) ? (float) obtainStyledAttributes.getDimensionPixelSize(3, 0) : 0.0f;
        if (obtainStyledAttributes.hasValue(2)) {
            this.lineWidth = (float) obtainStyledAttributes.getDimensionPixelSize(2, 0);
        }
        paint.setStrokeWidth(this.lineWidth);
        if (obtainStyledAttributes.hasValue(1)) {
            paint.setColor(obtainStyledAttributes.getColor(1, 0));
        }
        obtainStyledAttributes.recycle();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        RectF rectF = new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        Path path = new Path();
        // The clip uses radius plus 1.5dp, so it is rounder than the border drawn later with the
        // plain radius.
        path.addRoundRect(rectF, this.radius + DensityUtil.dpToPx(1.5f), this.radius + DensityUtil.dpToPx(1.5f), Path.Direction.CW);
        if (canvas != null) {
            // save and restore limit the clip to the fill and the children, so the border drawn
            // after restore is not clipped.
            canvas.save();
        }
        if (canvas != null) {
            canvas.clipPath(path);
        }
        if (canvas != null) {
            canvas.drawColor(this.bgColor);
        }
        // Children are drawn after the fill, so the fill appears behind them.
        super.dispatchDraw(canvas);
        if (canvas != null) {
            canvas.restore();
        }
        float lineWidth = this.lineWidth;
        if (lineWidth > 0.0f) {
            // keep the stroke inside the view bounds
            float halfWidth = lineWidth / 2.0f;
            // A stroke is centered on its path, so insetting by half its width keeps it inside the
            // view: with width 2 on a 100 by 50 view the rect becomes 1,1,99,49 and the stroke
            // covers 0 to 2.
            rectF.inset(halfWidth, halfWidth);
            if (canvas != null) {
                float radius = this.radius;
                canvas.drawRoundRect(rectF, radius, radius, this.linePaint);
            }
        }
    }

    public final void setSKBgColor(int color) {
        this.bgColor = color;
        invalidate();
    }

    public final void setSKLineColor(int color) {
        this.linePaint.setColor(color);
        invalidate();
    }

    /**
     * Updates both the field, which dispatchDraw uses for the inset, and the paint's stroke width.
     */
    public final void setSKLineWidth(float width) {
        this.lineWidth = width;
        this.linePaint.setStrokeWidth(width);
        invalidate();
    }

    public final void setSKRadius(float radius) {
        this.radius = radius;
        invalidate();
    }
}
