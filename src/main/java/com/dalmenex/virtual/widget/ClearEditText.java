/*
 * An edit text that shows a clear icon at its end edge while it has focus and holds text, and
 * empties the field when the icon is touched. The icon's own visibility flag records whether it is
 * shown, and setDrawableVisible keeps that flag and the compound drawable's end slot in step. The
 * widget installs itself as its own touch, focus and text listener through super, while the public
 * listener setters only store outside listeners that it calls after its own handling.
 */
package com.dalmenex.virtual.widget;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalmenex.virtual.R;

import androidx.core.content.ContextCompat;

public final class ClearEditText extends RegexEditText implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {
    /**
     * Bounds are always set before the drawable is stored, because setCompoundDrawablesRelative
     * draws with the bounds as given.
     */
    public Drawable clearDrawable;
    public View.OnFocusChangeListener focusChangeListener;
    public View.OnTouchListener touchListener;

    public ClearEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, android.R.attr.editTextStyle);
        Drawable defaultDrawable = ContextCompat.getDrawable(context, R.drawable.input_clear_ic);
        Intrinsics.checkNotNull(defaultDrawable);
        this.clearDrawable = defaultDrawable;
        TypedArray array = getContext().obtainStyledAttributes(attributeSet, R.styleable.ClearEditText);
        Intrinsics.checkNotNullExpressionValue(array, "getContext().obtainStyle….styleable.ClearEditText)");
        // Index 0 of the ClearEditText styleable replaces the default icon when present.
        if (array.hasValue(0)) {
            Drawable drawable = array.getDrawable(0);
            Intrinsics.checkNotNull(drawable);
            this.clearDrawable = drawable;
        }
        array.recycle();
        Drawable drawable2 = this.clearDrawable;
        drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), this.clearDrawable.getIntrinsicHeight());
        // New drawables start out visible, so this call does change state and leaves the end slot
        // empty at first.
        setDrawableVisible(false);
        // Goes through super because this class overrides both setters to store outside listeners
        // instead of installing them.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * Rewrites the compound drawables only when the visibility actually changes. The start, top
     * and bottom slots are kept, and only the end slot (index 2) gets the icon or null.
     */
    private final void setDrawableVisible(boolean visible) {
        if (this.clearDrawable.isVisible() != visible) {
            this.clearDrawable.setVisible(visible, false);
            Drawable[] compoundDrawablesRelative = getCompoundDrawablesRelative();
            Intrinsics.checkNotNullExpressionValue(compoundDrawablesRelative, "compoundDrawablesRelative");
            setCompoundDrawablesRelative(compoundDrawablesRelative[0], compoundDrawablesRelative[1], visible ? this.clearDrawable : null, compoundDrawablesRelative[3]);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The icon is shown only when the field is focused and not empty. Focus is handled here
        // first, and any outside focus listener is called afterwards.
        setDrawableVisible(hasFocus && !TextUtils.isEmpty(getText()));
        View.OnFocusChangeListener onFocusChangeListener = this.focusChangeListener;
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Text changes made while the field is unfocused, such as a setText from code, never show
        // the icon.
        if (isFocused()) {
            setDrawableVisible(text.length() > 0);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean onIcon;
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // 0 is LTR and 1 is RTL. In LTR the hit zone runs from width minus icon width minus
        // paddingEnd to width minus paddingEnd, so width 300, icon 24 and paddingEnd 12 give x
        // between 264 and 288, exclusive. In RTL the zone starts at paddingStart measured from the
        // left edge.
        int x = (int) motionEvent.getX();
        int layoutDirection = getLayoutDirection();
        // onIcon: whether the touch lands on the clear icon at the end side
        if (layoutDirection != 0) {
            onIcon = false;
            if (layoutDirection == 1 && x > getPaddingStart()) {
                int paddingStart = getPaddingStart();
                if (x < this.clearDrawable.getIntrinsicWidth() + paddingStart) {
                    onIcon = true;
                }
            }
        } else if (x > (getWidth() - this.clearDrawable.getIntrinsicWidth()) - getPaddingEnd() && x < getWidth() - getPaddingEnd()) {
            onIcon = true;
        } else {
            onIcon = false;
        }
        // Touches that miss the icon, or land while it is hidden, go to the outside listener. If
        // there is none, false lets the EditText handle the touch as usual.
        if (!this.clearDrawable.isVisible() || !onIcon) {
            View.OnTouchListener onTouchListener = this.touchListener;
            if (onTouchListener != null) {
                return onTouchListener.onTouch(view, motionEvent);
            }
            return false;
        }
        // The text is cleared on the first down event, and every event on the icon is consumed so
        // the gesture never reaches normal text handling.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            setText("");
        }
        return true;
    }

    public final void setClearDrawable(int resId) {
        Context context = getContext();
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        Intrinsics.checkNotNull(drawable);
        setClearDrawable(drawable);
    }

    /**
     * Only the field and bounds change here; the end slot is rewritten the next time
     * setDrawableVisible changes visibility.
     */
    public final void setClearDrawable(Drawable drawable) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        this.clearDrawable = drawable;
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.focusChangeListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.touchListener = onTouchListener;
    }
}
