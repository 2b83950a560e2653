/*
 * Draws a rounded button with either a plain fill or a fill split at a progress point, plus
 * centered text whose color flips where the split crosses it. The constructor reads colors, radius
 * and border width from XML attributes. setProgressText, setCurrentText and setState store their
 * values and invalidate, and onDraw reads all the fields on each draw. The state field picks the
 * look: 0 and 3 draw a plain fill, 1 and 2 the split fill, and any other value draws only the
 * optional border. The remaining setters only store a value, so their change shows at the next
 * redraw.
 */
package com.dalmenex.virtual.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.icu.text.DecimalFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalmenex.virtual.R;

import util.DensityUtil;

/**
 * Description:
 *      按钮
 */
public final class SKProgressButton extends View {
    public final RectF buttonRect;
    public int backgroundColor;
    public int progressColor;
    public LinearGradient mTextGradient;
    public int textColor;
    public int textCoverColor;
    public final Paint backgroundPaint;
    public final Paint textPaint;
    public int state;
    /**
     * Share of the bar that is covered, progress / maxProgress. It is computed only while drawing
     * states 1 and 2, then reused for the text color split in the same pass.
     */
    public float progressFraction;
    public CharSequence currentText;
    public float buttonRadius;
    public boolean showBorder;
    public float borderWidth;
    public float progress;
    /**
     * Progress range: setProgressText clamps into it, setProgress does not.
     */
    public int maxProgress = 100;
    public int minProgress;


    public SKProgressButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.buttonRect = new RectF();
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SKProgressButton);

        // Any color or size attribute left out keeps the field's default of 0, which is
        // transparent for colors.
        if (typedArray.hasValue(0)) {
            this.backgroundColor = typedArray.getColor(0, 0);
        }

        if (typedArray.hasValue(1)) {
            this.progressColor = typedArray.getColor(1, 0);
        }

        if (typedArray.hasValue(4)) {
            this.textColor = typedArray.getColor(4, 0);
        }

        if (typedArray.hasValue(5)) {
            this.textCoverColor = typedArray.getColor(5, 0);
        }

        if (typedArray.hasValue(3)) {
            this.buttonRadius = typedArray.getDimension(3, 0.0f);
        }

        if (typedArray.hasValue(2)) {
            this.borderWidth = typedArray.getDimension(2, 0.0f);
        }

        typedArray.recycle();
        Paint backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        this.backgroundPaint = backgroundPaint;
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0f, Resources.getSystem().getDisplayMetrics()));
        // A software layer gives this view its own offscreen bitmap, so the SRC_ATOP fill in
        // onDraw composites against this view's pixels only.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, textPaint);
        this.textPaint = textPaint;
        this.state = 0;
        this.invalidate();
    }

    public final void setProgressText(String label, float progress) {
        // In range, the text is label plus progress rounded to a whole percent (42.6 gives "43%").
        // Below minProgress only progress is clamped and the text is kept. Above maxProgress,
        // progress is clamped and the text shows the clamped value, such as "100%".
        if (progress >= (float) this.minProgress && progress <= (float) this.maxProgress) {
            this.currentText = label + (new DecimalFormat("##0")).format(progress) + "%";
            this.progress = progress;
        } else if (progress < (float) this.minProgress) {
            this.progress = (float) this.minProgress;
        } else if (progress > (float) this.maxProgress) {
            this.progress = (float) this.maxProgress;
            this.currentText = label + (new DecimalFormat("##0")).format(this.progress) + "%";
        }

        this.invalidate();
    }

    public final void setCurrentText(@Nullable CharSequence currentText) {
        this.currentText = currentText;
        this.invalidate();
    }

    @Override
    public final void onDraw(@Nullable Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {

            RectF rect = buttonRect;
            // With a border, the fill rect is inset by borderWidth on every side, and the border
            // stroke drawn on this same rect is centered on its edge.
            rect.left = this.showBorder ? borderWidth : (float) 0;
            rect.top = this.showBorder ? borderWidth : (float) 0;
            rect.right = this.getMeasuredWidth() - (this.showBorder ? borderWidth : (float) 0);
            rect.bottom = this.getMeasuredHeight() - (this.showBorder ? borderWidth : (float) 0);

            Paint backgroundPaint = this.backgroundPaint;
            int bgColor = this.backgroundColor;
            if (this.showBorder) {
                // The border uses backgroundColor, the same color as the plain fill.
                backgroundPaint.setStyle(Paint.Style.STROKE);
                backgroundPaint.setColor(bgColor);
                backgroundPaint.setStrokeWidth(this.borderWidth);
                canvas.drawRoundRect(rect, this.buttonRadius, this.buttonRadius, backgroundPaint);
            }

            // The style goes back to FILL because this paint is shared with the border stroke
            // above.
            backgroundPaint.setStyle(Paint.Style.FILL);
            switch (this.state) {
                case 0:
                    backgroundPaint.setColor(bgColor);
                    canvas.drawRoundRect(rect, this.buttonRadius, this.buttonRadius, backgroundPaint);
                    break;
                case 1:
                case 2:
                    // Example: progress 30 with maxProgress 100 gives 0.3. With maxProgress 0 the
                    // float division yields infinity or NaN instead of throwing.
                    this.progressFraction = this.progress / ((float) this.maxProgress + 0.0F);
                    backgroundPaint.setColor(this.progressColor);
                    canvas.save();
                    canvas.drawRoundRect(rect, this.buttonRadius, this.buttonRadius, backgroundPaint);
                    // SRC_ATOP paints only where the rounded rect already has pixels, so the
                    // backgroundColor strip left of the progress point keeps the rounded corners,
                    // and the rest stays progressColor.
                    PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
                    backgroundPaint.setColor(bgColor);
                    backgroundPaint.setXfermode(xfermode);
                    // Example: with no border, a width of 200 and a fraction of 0.3, x from 0 to
                    // 60 is painted in backgroundColor.
                    canvas.drawRect(rect.left, rect.top, rect.right * this.progressFraction, rect.bottom, backgroundPaint);
                    canvas.restore();
                    // Clearing the xfermode stops it from carrying over into later draws with this
                    // shared paint.
                    backgroundPaint.setXfermode(null);
                    break;
                case 3:
                    backgroundPaint.setColor(bgColor);
                    canvas.drawRoundRect(rect, this.buttonRadius, this.buttonRadius, backgroundPaint);
                default:
                    break;
            }

            // Example for the baseline below: centerY 50, ascent -20 and descent 5 give 50 - (-10
            // + 2.5) = 57.5.
            float centerY = (float) (canvas.getHeight() / 2);
            Paint textPaint = this.textPaint;
            float measuredText;
            // Baseline that centers the text vertically
            float baseline = centerY - (textPaint.ascent() / (float) 2 + textPaint.descent() / (float) 2);
            CharSequence charSequence = this.currentText;
            boolean isEmpty = charSequence == null || charSequence.length() == 0;
            // Null or empty text becomes an empty string, so String.valueOf below never prints
            // "null".
            if (isEmpty) {
                this.currentText = "";
            }

            measuredText = textPaint.measureText(String.valueOf(this.currentText));
            this.getMeasuredWidth();
            switch (this.state) {
                case 0:
                    textPaint.setShader(null);
                    textPaint.setColor(this.textCoverColor);
                    canvas.drawText(String.valueOf(this.currentText), ((float) this.getMeasuredWidth() - measuredText) / (float) 2, baseline, textPaint);
                    break;
                case 1:
                case 2:
                    // The split point uses the full measured width, while the fill strip above
                    // ended at rect.right times the fraction; the two match when no border is
                    // shown.
                    float progressX = (float) this.getMeasuredWidth() * this.progressFraction;
                    float textStart = ((float) this.getMeasuredWidth() - measuredText) / (float) 2;
                    float textEnd = ((float) this.getMeasuredWidth() + measuredText) / (float) 2;
                    // alphaRatio is the covered share of the text, (progressX - textStart) /
                    // measuredText. Example: width 200, text 40 wide and fraction 0.5 give
                    // progressX 100, textStart 80, textEnd 120 and a ratio of 20 / 40 = 0.5.
                    float alphaRatio = (progressX + (measuredText - (float) this.getMeasuredWidth()) / (float) 2) / measuredText;
                    // If the split point is left of the text, the text is all textColor; past
                    // textEnd it is all textCoverColor; inside the text, a gradient splits it.
                    if (progressX <= textStart) {
                        textPaint.setShader(null);
                        textPaint.setColor(this.textColor);
                    } else if (textStart < progressX && progressX <= textEnd) {
                        // Stops at alphaRatio and alphaRatio + 0.001 make a near-hard edge, with
                        // textCoverColor left of the split and textColor right of it; CLAMP
                        // extends each color to its end of the text.
                        this.mTextGradient = new LinearGradient(((float) this.getMeasuredWidth() - measuredText) / (float) 2, 0.0F, ((float) this.getMeasuredWidth() + measuredText) / (float) 2, 0.0F, new int[]{this.textCoverColor, this.textColor}, new float[]{alphaRatio, alphaRatio + 0.001F}, Shader.TileMode.CLAMP);
                        textPaint.setColor(this.textColor);
                        LinearGradient gradient = this.mTextGradient;

                        textPaint.setShader((Shader) gradient);
                    } else {
                        textPaint.setShader(null);
                        textPaint.setColor(this.textCoverColor);
                    }

                    canvas.drawText(String.valueOf(this.currentText), ((float) this.getMeasuredWidth() - measuredText) / (float) 2, baseline, textPaint);
                    break;
                case 3:
                    textPaint.setShader(null);
                    textPaint.setColor(this.textCoverColor);
                    canvas.drawText(String.valueOf(this.currentText), ((float) this.getMeasuredWidth() - measuredText) / (float) 2, baseline, textPaint);
                    break;
            }

        }
    }

    public final int getState() {
        return this.state;
    }

    public final void setState(int var) {
        // Only a real change of state triggers a redraw.
        if (this.state != var) {
            this.state = var;
            this.invalidate();
        }

    }

    public final int getTextColor() {
        return this.textColor;
    }

    public final void setTextColor(int var) {
        this.textColor = var;
    }

    public final int getTextCoverColor() {
        return this.textCoverColor;
    }

    public final void setTextCoverColor(int var) {
        this.textCoverColor = var;
    }

    public final float getButtonRadius() {
        return this.buttonRadius;
    }

    public final void setButtonRadius(float var) {
        this.buttonRadius = var;
    }

    public final float getBorderWidth() {
        return this.borderWidth;
    }

    /**
     * This takes dp and stores pixels, whereas the border width from XML is read already in
     * pixels.
     */
    public final void setBorderWidth(int var) {
        this.borderWidth = DensityUtil.dpToPx(var);
    }

    public final void setShowBorder(boolean var) {
        this.showBorder = var;
    }

    public final int getMaxProgress() {
        return this.maxProgress;
    }

    public final void setMaxProgress(int var) {
        this.maxProgress = var;
    }

    public final int getMinProgress() {
        return this.minProgress;
    }

    public final void setMinProgress(int var) {
        this.minProgress = var;
    }

    public final float getProgress() {
        return this.progress;
    }

    /**
     * Stores the raw value: no clamping, no text update and no redraw.
     */
    public final void setProgress(float var) {
        this.progress = var;
    }
}
