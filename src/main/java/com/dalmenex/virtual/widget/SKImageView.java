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
    public final float iconSize;
    public final float insetX;
    public final float insetY;
    public final float offsetX;
    public final float offsetY;
    public Drawable normalDrawable;

    public SKImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        float f;
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.SKImageView);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "getContext().obtainStyle… R.styleable.SKImageView)");
        Drawable drawable = obtainStyledAttributes.hasValue(5) ? obtainStyledAttributes.getDrawable(5) : null;
        if (drawable != null) {
            this.normalDrawable = drawable;
        }
        Drawable drawable2 = obtainStyledAttributes.hasValue(3) ? obtainStyledAttributes.getDrawable(3) : null;
        if (drawable2 != null) {
            this.activatedDrawable = drawable2;
        }
        this.iconSize = obtainStyledAttributes.hasValue(4) ? (float) obtainStyledAttributes.getDimensionPixelSize(4, 20) : 0.0f;
        this.offsetX = obtainStyledAttributes.hasValue(1) ? (float) obtainStyledAttributes.getDimensionPixelSize(1, 0) : 0.0f;
        this.offsetY = obtainStyledAttributes.hasValue(6) ? (float) obtainStyledAttributes.getDimensionPixelSize(6, 0) : 0.0f;
        this.insetX = obtainStyledAttributes.hasValue(2) ? (float) obtainStyledAttributes.getDimensionPixelSize(2, 0) : 0.0f;
        if (obtainStyledAttributes.hasValue(0)) {
            f = (float) obtainStyledAttributes.getDimensionPixelSize(0, 0);
        } else {
            f = 0.0f;
        }
        this.insetY = f;
        obtainStyledAttributes.recycle();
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
                float width = ((((float) getWidth()) - this.iconSize) / 2.0f) + this.offsetX;
                float f = this.insetX;
                float height = ((((float) getHeight()) - this.iconSize) / 2.0f) + this.offsetY;
                float f2 = this.insetY;
                int i2 = (int) (width - f);
                int i3 = (int) (height - f2);
                drawable.setBounds(i2, i3, (int) (((float) i2) + this.iconSize), (int) (((float) i3) + this.iconSize));
                drawable.draw(canvas);
            }
        }
    }

    @Override
    public void setActivated(boolean z) {
        super.setActivated(z);
        invalidate();
    }
}
