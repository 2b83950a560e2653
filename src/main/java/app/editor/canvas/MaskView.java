/*
 * Draws a semi-transparent fill over the whole view except a rectangular hole at maskRect.
 * updateMask builds the fill path as the view's bounds minus the hole, and it is rerun when
 * maskRect is set and after each global layout. onDraw only paints the prepared path.
 */
package app.editor.canvas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import util.DensityUtil;

public final class MaskView extends View {
    public final Paint paint;

    public final Path outerPath;
    public final Path holePath;

    public RectF maskRect;

    // 整个视图减去 maskRect 区域，得到带镂空的遮罩
    public final void updateMask() {
        outerPath.reset();
        // Before the first layout, getWidth and getHeight are 0, which is why the global layout
        // listener reruns this method.
        outerPath.addRect(0.0F, 0.0F, this.getWidth(), this.getHeight(), Path.Direction.CW);
        holePath.reset();
        holePath.addRect(this.maskRect, Path.Direction.CCW);
        // The difference leaves the outer rectangle with maskRect removed; drawn with a FILL
        // paint, the hole stays clear.
        outerPath.op(this.holePath, Path.Op.DIFFERENCE);
        // postInvalidate may be called from any thread, so setMaskRect is not restricted to the UI
        // thread.
        this.postInvalidate();
    }

    public MaskView(Context context) {
        super(context, null, 1);
        Intrinsics.checkNotNullParameter(context, "context");
        Paint localPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        localPaint.setColor(Color.parseColor("#80F6F6F6"));
        localPaint.setStyle(Paint.Style.FILL);
        this.paint = localPaint;
        this.outerPath = new Path();
        this.holePath = new Path();
        // The initial hole is a 200 dp square at the top-left corner.
        this.maskRect = new RectF(0.0F, 0.0F, DensityUtil.dpToPx(200.0F), DensityUtil.dpToPx(200.0F));
        getViewTreeObserver().addOnGlobalLayoutListener(new MaskLayoutListener(this));
    }

    @Override
    public final void onDraw(@Nullable Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            canvas.drawPath(this.outerPath, this.paint);
        }
    }

    public final RectF getMaskRect() {
        return this.maskRect;
    }

    public final void setMaskRect(RectF value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.maskRect = value;
        this.updateMask();
    }
}
