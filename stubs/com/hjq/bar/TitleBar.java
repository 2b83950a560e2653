// Stand-in for getActivity's TitleBar (com.hjq.bar.TitleBar, not served here): a bar with a left
// view (the back icon), a centred title and a right view, built in the default style, that shows
// the title given by the layout's app:title or set on its title view, and reports clicks on the
// three views to its listener.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalmenex.virtual.R;

import titlebar.TitleBarConfig;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    private static TitleBarConfig defaultStyle;

    /** The listener that clicks are reported to. */
    public OnTitleBarListener listener;
    /** The left view. */
    public final TextView leftView;
    /** The title view. */
    public final TextView titleView;
    /** The right view. */
    public final TextView rightView;

    public static void setDefaultStyle(TitleBarConfig style) {
        defaultStyle = style;
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TitleBarConfig style = defaultStyle != null ? defaultStyle : new TitleBarConfig(0);
        setBackground(style.getTitleBarBackground(context));
        int padding = style.getHorizontalPadding(context);
        setPadding(padding, 0, padding, 0);

        leftView = style.createSideView(context);
        titleView = style.createTitleView(context);
        rightView = style.createSideView(context);
        int itemPadding = style.getChildHorizontalPadding(context);
        int verticalPadding = style.getChildVerticalPadding(context);
        int textColor = style.getTextColor();
        TextView[] views = {leftView, titleView, rightView};
        for (TextView view : views) {
            view.setPadding(itemPadding, verticalPadding, itemPadding, verticalPadding);
            view.setGravity(Gravity.CENTER);
            view.setSingleLine(true);
            view.setTextColor(textColor);
            view.setCompoundDrawablePadding(style.getIconPadding(context));
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getSideTextSize(context));
        }
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTitleTextSize(context));
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                style.getLeftIcon(context) != null ? style.getLeftIcon(context) : style.getBackIcon(context), null, null, null);
        rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, style.getRightIcon(context), null);

        // Only app:title is read in this stub, while the library's TitleBar also reads the left
        // and right titles, icons and other styling attributes.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        titleView.setText(array.getString(R.styleable.TitleBar_title));
        array.recycle();

        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * The library's TitleBar wires its three views to its click handling, while the constructor in
     * this stub sets no click listener on them.
     */
    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        if (view == leftView) {
            listener.onLeftClick(this);
        } else if (view == titleView) {
            listener.onTitleClick(this);
        } else if (view == rightView) {
            listener.onRightClick(this);
        }
    }
}
