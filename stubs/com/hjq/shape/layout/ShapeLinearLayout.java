// Stand-in for getActivity's ShapeView ShapeLinearLayout (com.hjq.shape.layout, not served
// here): a LinearLayout whose background is the shape that its ShapeDrawableBuilder builds from
// the layout's shape_* attributes and from what callers set on the builder.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.hjq.shape.builder.ShapeDrawableBuilder;

public class ShapeLinearLayout extends LinearLayout {

    private final ShapeDrawableBuilder builder;

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        builder = new ShapeDrawableBuilder(this, attrs);
        builder.intoBackground();
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return builder;
    }
}
