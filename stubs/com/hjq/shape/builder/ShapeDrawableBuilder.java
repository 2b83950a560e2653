// Stand-in for getActivity's ShapeView drawable builder (com.hjq.shape.builder.ShapeDrawableBuilder,
// not served here):
// a shape view's solid colour or gradient, stroke and corner radius, first read from the layout's
// shape_* attributes, built into the view's background by intoBackground().
package com.hjq.shape.builder;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.dalmenex.virtual.R;

public final class ShapeDrawableBuilder {

    private final View view;
    public int solidColor;
    /** Solid gradient colours, left to right; when set they replace solidColor. */
    public int[] solidGradientColors;
    /** Stroke colour. */
    public int strokeColor;
    /** Stroke gradient colours, left to right; when set they replace strokeColor. */
    public int[] strokeGradientColors;
    public int strokeWidth;
    public float radius;

    public ShapeDrawableBuilder(View view, AttributeSet attrs) {
        this.view = view;
        // Only these shape_* attributes are read in this stub, while the library's builder also
        // reads state colours, per-corner radii, shape type, dashes, shadows and gradient
        // orientation.
        TypedArray array = view.getContext().obtainStyledAttributes(attrs, R.styleable.ShapeView);
        solidColor = array.getColor(R.styleable.ShapeView_shape_solidColor, Color.TRANSPARENT);
        if (array.hasValue(R.styleable.ShapeView_shape_solidGradientStartColor)) {
            solidGradientColors = new int[]{array.getColor(R.styleable.ShapeView_shape_solidGradientStartColor, 0),
                    array.getColor(R.styleable.ShapeView_shape_solidGradientEndColor, 0)};
        }
        // Stroke gradient colours are not read from the layout in this stub, only set by callers,
        // while the library reads shape_strokeGradientStartColor and its kin.
        strokeColor = array.getColor(R.styleable.ShapeView_shape_strokeColor, Color.TRANSPARENT);
        strokeWidth = array.getDimensionPixelSize(R.styleable.ShapeView_shape_strokeWidth, 0);
        radius = array.getDimension(R.styleable.ShapeView_shape_radius, 0f);
        array.recycle();
    }

    /** Builds the shape into the view's background. */
    public void intoBackground() {
        boolean gradientStroke = strokeWidth > 0 && strokeGradientColors != null;
        GradientDrawable body = new GradientDrawable();
        body.setCornerRadius(gradientStroke ? Math.max(0f, radius - strokeWidth) : radius);
        if (solidGradientColors != null) {
            // Always left to right in this stub, while the library takes the orientation from
            // shape_solidGradientOrientation.
            body.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            body.setColors(solidGradientColors);
        } else {
            body.setColor(solidColor);
        }
        if (!gradientStroke) {
            if (strokeWidth > 0) {
                body.setStroke(strokeWidth, strokeColor);
            }
            view.setBackground(body);
            return;
        }
        // A gradient ring under the body, which is inset by the stroke width.
        GradientDrawable ring = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, strokeGradientColors);
        ring.setCornerRadius(radius);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{ring, body});
        layers.setLayerInset(1, strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        view.setBackground(layers);
    }
}
