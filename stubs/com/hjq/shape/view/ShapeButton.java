// Stand-in for getActivity's ShapeView ShapeButton (com.hjq.shape.view.ShapeButton, not served
// here): an AppCompatButton whose background is the shape that its ShapeDrawableBuilder builds from
// the layout's shape_* attributes and from what callers set on the builder.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.hjq.shape.builder.ShapeDrawableBuilder;

public class ShapeButton extends AppCompatButton {

    private final ShapeDrawableBuilder builder;

    public ShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library also applies shape_textColor and text gradients, which this stub does not.
        builder = new ShapeDrawableBuilder(this, attrs);
        builder.intoBackground();
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return builder;
    }
}
