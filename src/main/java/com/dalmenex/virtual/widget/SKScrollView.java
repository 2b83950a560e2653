/*
 * Makes a NestedScrollView that grows with its content up to a height cap read from XML, then
 * scrolls.
 */
package com.dalmenex.virtual.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.dalmenex.virtual.R;

public final class SKScrollView extends NestedScrollView {
    public int maxHeight;

    public SKScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SKScrollView, 0, 0);
        if (typedArray.hasValue(0)) {
            this.maxHeight = typedArray.getDimensionPixelSize(0, 0);
        }
        typedArray.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.maxHeight > 0) {
            // The parent's height spec is dropped entirely, so the view wraps its content up to
            // maxHeight. With maxHeight 0, the default when unset, normal measuring applies.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(this.maxHeight, MeasureSpec.AT_MOST));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
