/*
 * Shows one compound icon beside the text, on an XML-chosen side and at a fixed square size, and
 * swaps it for a separate icon while the view is activated. The constructor reads the side, size,
 * padding and both drawables. applyCompoundDrawable sizes a drawable and places it, and
 * setActivated calls it on each toggle to switch between the normal and activated icons.
 */
package com.dalmenex.virtual.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.dalmenex.virtual.R;

public final class SKTextView extends AppCompatTextView {
    public int drawablePosition;
    public Drawable drawable;
    public final Drawable activatedDrawable;
    public final int iconSize;

    public SKTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        drawablePosition = 1;

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SKTextView);
        // Stored 1-based: an XML value of 0 becomes 1, which is left, and leaving the attribute
        // unset also gives left.
        this.drawablePosition = typedArray.hasValue(4) ? typedArray.getInt(4, 0) + 1 : 1;
        // The size and padding defaults, 22 and 2, are raw pixels, not dp.
        this.iconSize = typedArray.hasValue(3) ? typedArray.getDimensionPixelSize(3, 22) : 22;
        this.setCompoundDrawablePadding(typedArray.hasValue(1) ? typedArray.getDimensionPixelSize(1, 2) : 2);
        this.activatedDrawable = typedArray.hasValue(2) ? typedArray.getDrawable(2) : null;
        Drawable drawable = typedArray.hasValue(0) ? typedArray.getDrawable(0) : null;
        this.drawable = drawable;
        this.applyCompoundDrawable(drawable);
        typedArray.recycle();
    }

    public final Drawable getDrawable() {
        return this.isActivated() && this.activatedDrawable != null ? this.activatedDrawable : this.drawable;
    }

    public final void applyCompoundDrawable(Drawable drawable) {
        if (drawable != null) {
            if (this.iconSize > 0) {
                // Bounds must be set here because setCompoundDrawables, unlike its
                // intrinsic-bounds variant, draws with whatever bounds the drawable already has.
                drawable.setBounds(0, 0, this.iconSize, this.iconSize);
            } else {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        }

        // Positions in order: left, top, right, bottom
        switch (this.drawablePosition - 1) {
            // Values outside 0 to 3 match no case and leave the compound drawables as they were.
            case 0:
                this.setCompoundDrawables(drawable, null, null, null);
                return;
            case 1:
                this.setCompoundDrawables(null, drawable, null, null);
                return;
            case 2:
                this.setCompoundDrawables(null, null, drawable, null);
                return;
            case 3:
                this.setCompoundDrawables(null, null, null, drawable);
                break;

        }
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        if (activated) {
            // Without an activated drawable, activating keeps the normal icon in place.
            if (this.activatedDrawable != null) {
                this.applyCompoundDrawable(this.activatedDrawable);
            }
        } else {
            // With no normal drawable this clears the activated one.
            this.applyCompoundDrawable(this.drawable);
        }
    }
}
