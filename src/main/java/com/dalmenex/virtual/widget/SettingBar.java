/*
 * Builds a row of two TextViews in code from styled attributes; the right-hand view stays
 * reachable through valueText so callers can change the value after inflation.
 */
package com.dalmenex.virtual.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenex.virtual.R;

/**
 * A settings row: a label on the left and a value on the right, from the layout's sk_barLeftText
 * and sk_barRightText.
 */
public final class SettingBar extends LinearLayout {
    /** The value on the right. */
    public final TextView valueText;

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView left = new TextView(context);
        TextView right = valueText = new TextView(context);
        // The strings must be read before recycle; a missing attribute gives null, which leaves
        // that text empty.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        left.setText(array.getString(R.styleable.SettingBar_sk_barLeftText));
        right.setText(array.getString(R.styleable.SettingBar_sk_barRightText));
        array.recycle();
        left.setTextColor(context.getColor(R.color.text_dark));
        right.setTextColor(context.getColor(R.color.text_gray));
        // Width 0 with weight 1 makes the label take all space the value does not need, which
        // pushes the value to the right edge.
        addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
