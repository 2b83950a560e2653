/*
 * A view that draws one drawable as a square icon, choosing the activated drawable when the view
 * is activated and has one, and the normal drawable otherwise. Size, offset and inset come from
 * attributes and are fixed at construction. onDraw centres the square, moves it by the offset,
 * subtracts the inset and draws it; setActivated triggers a redraw so the choice follows the
 * state.
 */
package com.dalmenex.virtual.widget;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.dalmenex.virtual.R;

public final class SKImageView extends View {
    public Drawable activatedDrawable;
    /**
     * This is 0 when attribute index 4 is missing, which gives zero-size bounds and no visible
     * icon.
     */
    public final float iconSize;
    public final float insetX;
    public final float insetY;
    public final float offsetX;
    public final float offsetY;
    public Drawable normalDrawable;

    public SKImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        float insetY;
        TypedArray array = getContext().obtainStyledAttributes(attributeSet, R.styleable.SKImageView);
        Intrinsics.checkNotNullExpressionValue(array, "getContext().obtainStyle… R.styleable.SKImageView)");
        Drawable drawable = array.hasValue(5) ? array.getDrawable(5) : null;
        if (drawable != null) {
            this.normalDrawable = drawable;
        }
        Drawable drawable2 = array.hasValue(3) ? array.getDrawable(3) : null;
        if (drawable2 != null) {
            this.activatedDrawable = drawable2;
        }
        // The default 20 passed here is only used when the attribute is present but has no
        // dimension value.
        this.iconSize = array.hasValue(4) ? (float) array.getDimensionPixelSize(4, 20) : 0.0f;
        this.offsetX = array.hasValue(1) ? (float) array.getDimensionPixelSize(1, 0) : 0.0f;
        this.offsetY = array.hasValue(6) ? (float) array.getDimensionPixelSize(6, 0) : 0.0f;
        this.insetX = array.hasValue(2) ? (float) array.getDimensionPixelSize(2, 0) : 0.0f;
        if (array.hasValue(0)) {
            insetY = (float) array.getDimensionPixelSize(0, 0);
        } else {
            insetY = 0.0f;
        }
        this.insetY = insetY;
        array.recycle();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Drawable drawable;
        super.onDraw(canvas);
        if (canvas != null) {
            // fall back to the normal drawable when no activated one is set
            if (!isActivated() || (drawable = this.activatedDrawable) == null) {
                drawable = this.normalDrawable;
            }
            if (drawable != null) {
                // For width 100, height 60, iconSize 24, offsetX 4, insetX 2 and no vertical
                // offset or inset, left is 38 + 4 - 2 = 40, top is 18, and the bounds are
                // 40,18,64,42. Each value is truncated toward zero by the int cast.
                float width = ((((float) getWidth()) - this.iconSize) / 2.0f) + this.offsetX;
                float insetX = this.insetX;
                float height = ((((float) getHeight()) - this.iconSize) / 2.0f) + this.offsetY;
                float insetY = this.insetY;
                int left = (int) (width - insetX);
                int top = (int) (height - insetY);
                drawable.setBounds(left, top, (int) (((float) left) + this.iconSize), (int) (((float) top) + this.iconSize));
                drawable.draw(canvas);
            }
        }
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        // The drawable is chosen from the activated state, so a redraw is needed for a change to
        // show.
        invalidate();
    }
}
