/*
 * Inflates a two-option layout into this frame and attaches a click listener to each option,
 * carrying index 0 or 1 and a reference to this view. setHorizontal swaps which option gets the
 * highlighted style, and setListener only stores the listener. The constructor applies no styling,
 * so the options keep the look defined in the layout until setHorizontal is first called.
 */
package com.dalmenex.virtual.ui.edit.dialog.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.widget.SKFrameLayout;
import com.hjq.shape.view.ShapeTextView;

import app.base.TabSwitchListener;
import com.hjq.shape.builder.ShapeDrawableBuilder;

/**
 * Two-option switch: the 9 button reports tab 0 and the 16 button reports tab 1 to its
 * TabSwitchClickListener. Only one option is styled as highlighted at a time.
 */
public final class SKTabSwitch extends FrameLayout {

    /**
     * Looked up once from the inflated layout in the constructor and reused by every setHorizontal
     * call.
     */
    public final SKFrameLayout pix9Button;
    public final ShapeTextView pix9Label;
    public final SKFrameLayout pix16Button;
    public final ShapeTextView pix16Label;


    /**
     * Holds the last value passed to setHorizontal; it starts false even though no styling has
     * been applied yet.
     */
    public boolean horizontal;
    public TabSwitchListener listener;

    public static final int DEFAULT_TAB = 0;

    public SKTabSwitch(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // With this view as the root, the layout is attached to it, so the lookups below search
        // this frame's own children.
        var view = LayoutInflater.from(context).inflate(R.layout.sk_tab_switch, this);
        pix9Button = view.findViewById(R.id.btn_pix_9);
        pix9Label = view.findViewById(R.id.lab_pix_9);
        pix16Button = view.findViewById(R.id.btn_pix_16);
        pix16Label = view.findViewById(R.id.lab_pix_16);

        pix9Button.setOnClickListener(new TabSwitchClickListener(this, 0));
        pix16Button.setOnClickListener(new TabSwitchClickListener(this, 1));
    }

    /**
     * True highlights the 16 option and false highlights the 9 option. The highlighted option gets
     * a light blue fill and a blue label stroke, and the other gets color 0 (fully transparent)
     * and a gray stroke. Gradient stroke colors are cleared so only the solid stroke color is
     * used.
     */
    public final void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
        if (horizontal) {
            pix9Button.setSKBgColor(0);
            ShapeDrawableBuilder pix9Builder = pix9Label.getShapeDrawableBuilder();
            pix9Builder.strokeColor = Color.parseColor("#999999");
            pix9Builder.strokeGradientColors = null;
            // intoBackground rebuilds the label background from the edited builder; the new stroke
            // color does not show until it runs.
            pix9Builder.intoBackground();
            pix16Button.setSKBgColor(Color.parseColor("#CAE3FF"));
            ShapeDrawableBuilder pix16Builder = pix16Label.getShapeDrawableBuilder();
            pix16Builder.strokeColor = Color.parseColor("#3AA6FE");
            pix16Builder.strokeGradientColors = null;
            pix16Builder.intoBackground();
        } else {
            pix9Button.setSKBgColor(Color.parseColor("#CAE3FF"));
            ShapeDrawableBuilder pix9Builder = pix9Label.getShapeDrawableBuilder();
            pix9Builder.strokeColor = Color.parseColor("#3AA6FE");
            pix9Builder.strokeGradientColors = null;
            pix9Builder.intoBackground();
            pix16Button.setSKBgColor(0);
            ShapeDrawableBuilder pix16Builder = pix16Label.getShapeDrawableBuilder();
            pix16Builder.strokeColor = Color.parseColor("#999999");
            pix16Builder.strokeGradientColors = null;
            pix16Builder.intoBackground();
        }
    }

    public final void setListener(TabSwitchListener listener) {
        this.listener = listener;
    }


}
