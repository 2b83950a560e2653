// Stand-in for getActivity's ShapeView ShapeTextView (com.hjq.shape.view.ShapeTextView, not served
// here): an AppCompatTextView whose background is the shape that its ShapeDrawableBuilder builds from
// the layout's shape_* attributes and from what callers set on the builder.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.shape.builder.ShapeDrawableBuilder;

public class ShapeTextView extends AppCompatTextView {

    private final ShapeDrawableBuilder builder;

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library also applies shape_textColor and text gradients, which this stub does not.
        builder = new ShapeDrawableBuilder(this, attrs);
        builder.intoBackground();
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return builder;
    }
}
