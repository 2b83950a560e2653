/*
 * Draws a LinearLayout whose children are clipped to a rounded rectangle filled with a background
 * color, with an optional rounded border stroked on top after the children. The constructor fills
 * bgColor, radius, lineWidth and the shared borderPaint from XML attributes. dispatchDraw reads
 * these fields on every draw, and the setSK* setters change them and invalidate so the next draw
 * uses the new values.
 */
package com.dalmenex.virtual.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalmenex.virtual.R;

import util.DensityUtil;

public final class SKLinearLayout extends LinearLayout {
    /**
     * Fill color painted behind the children; it is also the border color unless the XML gives a
     * separate one.
     */
    public int bgColor;
    public float lineWidth;
    public final Paint borderPaint;
    public float radius;

    public SKLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        bgColor = Color.parseColor("#F6FAFC");
        radius = DensityUtil.dpToPx(10.0f);
        lineWidth = DensityUtil.dpToPx(1.2f);
        // The paint gets its default color and width here; the attributes read below replace
        // them, as do setSKBgColor and setSKLineWidth afterwards.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE); // 设置为描边
        paint.setColor(bgColor); // 设置边框颜色
        paint.setStrokeWidth(lineWidth); // 设置边框宽度
        paint.setAntiAlias(true); // 抗锯齿
        borderPaint = paint;

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SKLinearLayout);

        // A missing attribute gives 0 here, not the default set above: a transparent fill, square
        // corners and no border, since dispatchDraw skips the stroke when lineWidth is 0.
        this.bgColor = typedArray.hasValue(0) ? typedArray.getColor(0, 0) : 0;
        this.radius = (float) (typedArray.hasValue(3) ? typedArray.getDimensionPixelSize(3, 0) : 0);
        this.lineWidth = (float) (typedArray.hasValue(2) ? typedArray.getDimensionPixelSize(2, 0) : 0);
        paint.setColor(this.bgColor);
        paint.setStrokeWidth(this.lineWidth);
        // The border color falls back to bgColor, set just above, unless attribute 1 supplies its
        // own.
        if (typedArray.hasValue(1)) {
            paint.setColor(typedArray.getColor(1, 0));
        }

        typedArray.recycle();
    }

    @Override
    public final void dispatchDraw(@Nullable Canvas canvas) {
        RectF rectF = new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        Path path = new Path();
        path.addRoundRect(rectF, this.radius + DensityUtil.dpToPx(1.5f), this.radius + DensityUtil.dpToPx(1.5f), Path.Direction.CW);
        if (canvas != null) {
            canvas.save();
        }

        if (canvas != null) {
            canvas.clipPath(path);
        }

        if (canvas != null) {
            canvas.drawColor(this.bgColor);
        }

        // Children draw inside the clip, so anything reaching past the rounded corners is cut off;
        // the restore below lets the border draw unclipped.
        super.dispatchDraw(canvas);

        if (canvas != null) {
            canvas.restore();
        }
        // 绘制带圆角的边框
        if (lineWidth > 0) {
            // 缩小矩形区域，使边框在矩形内部
            rectF.inset(lineWidth / 2, lineWidth / 2);
            if (canvas != null) {
                // Example: a lineWidth of 4 px insets the rect 2 px per side, so the stroke
                // centered on that edge covers pixels 0 to 4 and stays within the view.
                canvas.drawRoundRect(rectF, radius, radius, borderPaint);
            }
        }
    }

    public final void setSKBgColor(int bgColor) {
        this.bgColor = bgColor;
        // This also recolors the border, replacing any separate border color given in XML.
        borderPaint.setColor(bgColor);
        this.invalidate();
    }

    public final void setSKRadius(final float radius) {
        this.radius = radius;
        this.invalidate();
    }

    public final void setSKLineWidth(final float lineWidth) {
        this.lineWidth = lineWidth;
        borderPaint.setStrokeWidth(lineWidth);
        this.invalidate();
    }

    public final float getLineWidth() {
        return this.lineWidth;
    }

    /**
     * Unlike setSKLineWidth, this leaves the paint's stroke width unchanged and does not
     * invalidate; only the inset in dispatchDraw uses the new value, at the next draw.
     */
    public final void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
