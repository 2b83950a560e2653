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
    public OnTitleBarListener n;
    /** The left view. */
    public final TextView o;
    /** The title view. */
    public final TextView p;
    /** The right view. */
    public final TextView q;

    public static void setDefaultStyle(TitleBarConfig style) {
        defaultStyle = style;
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TitleBarConfig style = defaultStyle != null ? defaultStyle : new TitleBarConfig(0);
        setBackground(style.getBackgroundColor(context));
        int padding = style.getPaddingDp(context);
        setPadding(padding, 0, padding, 0);

        o = style.createTextView(context);
        p = style.createTitleView(context);
        q = style.createTextView(context);
        int itemPadding = style.getItemPaddingDp(context);
        int verticalPadding = style.getVerticalPaddingDp(context);
        int textColor = style.getTextColor();
        TextView[] views = {o, p, q};
        for (TextView view : views) {
            view.setPadding(itemPadding, verticalPadding, itemPadding, verticalPadding);
            view.setGravity(Gravity.CENTER);
            view.setSingleLine(true);
            view.setTextColor(textColor);
            view.setCompoundDrawablePadding(style.getMarginDp(context));
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSizeSp13(context));
        }
        p.setEllipsize(TextUtils.TruncateAt.END);
        p.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTitleTextSize(context));
        o.setCompoundDrawablesRelativeWithIntrinsicBounds(
                style.getLeftIcon(context) != null ? style.getLeftIcon(context) : style.getBackIcon(context), null, null, null);
        q.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, style.getRightIcon(context), null);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        p.setText(array.getString(R.styleable.TitleBar_title));
        array.recycle();

        addView(o, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        addView(p, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(q, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    @Override
    public void onClick(View view) {
        if (n == null) {
            return;
        }
        if (view == o) {
            n.onLeftClick(this);
        } else if (view == p) {
            n.onTitleClick(this);
        } else if (view == q) {
            n.onRightClick(this);
        }
    }
}
