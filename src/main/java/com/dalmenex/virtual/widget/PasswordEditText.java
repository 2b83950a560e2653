/*
 * A password field with an eye icon at its end edge that switches between masked and plain display
 * when tapped. The constructor prepares both eye drawables, adds the password input variation and
 * sets a no-whitespace input pattern when the superclass has none. The icon appears only while the
 * field is focused and not empty, using the same visibility-flag scheme as the clear button.
 * currentDrawable always refers to one of the two eyes and records which display mode is active.
 * Touch and focus events are handled here first and then passed to any stored outside listeners.
 */
package com.dalmenex.virtual.widget;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalmenex.virtual.R;

import androidx.core.content.ContextCompat;

public final class PasswordEditText extends RegexEditText implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {
    /**
     * Is eyeOffDrawable while the text is masked and eyeOnDrawable while it is shown; the
     * constructor and the touch toggle are the only places it is assigned.
     */
    public Drawable currentDrawable;
    public final Drawable eyeOffDrawable;
    public final Drawable eyeOnDrawable;
    public View.OnFocusChangeListener focusChangeListener;
    public View.OnTouchListener touchListener;

    public PasswordEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, android.R.attr.editTextStyle);
        Drawable onDrawable = ContextCompat.getDrawable(context, R.drawable.eye_on);
        Intrinsics.checkNotNull(onDrawable);
        this.eyeOnDrawable = onDrawable;
        Drawable offDrawable = ContextCompat.getDrawable(context, R.drawable.eye_off);
        Intrinsics.checkNotNull(offDrawable);
        this.eyeOffDrawable = offDrawable;
        // Both eyes get their bounds up front, because setCompoundDrawablesRelative uses the
        // bounds exactly as set.
        this.eyeOffDrawable.setBounds(0, 0, this.eyeOffDrawable.getIntrinsicWidth(), this.eyeOffDrawable.getIntrinsicHeight());
        this.eyeOnDrawable.setBounds(0, 0, this.eyeOnDrawable.getIntrinsicWidth(), this.eyeOnDrawable.getIntrinsicHeight());
        this.currentDrawable = this.eyeOffDrawable;
        // ORs the password variation into whatever input type the XML gave, so the field starts
        // masked.
        setInputType(getInputType() | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The default pattern "\\S+" is applied only when the superclass has no regex, so an
        // inputRegex set in XML is kept.
        if (getInputRegex() == null) {
            setInputRegex("\\S+");
        }
        // Drawables start visible, so this call hides the eye and empties the end slot until focus
        // and text are both present.
        setDrawableVisible(false);
        // Registered through super, since this class's own setters only store outside listeners.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * The flag on currentDrawable decides whether anything changes. When it does, only the end
     * slot is replaced, with the eye or with null, and the start, top and bottom slots are kept.
     */
    private final void setDrawableVisible(boolean visible) {
        Drawable drawable = this.currentDrawable;
        if (drawable != null) {
            Drawable drawable2 = null;
            if (drawable.isVisible() != visible) {
                Drawable drawable3 = this.currentDrawable;
                if (drawable3 != null) {
                    drawable3.setVisible(visible, false);
                    Drawable[] compoundDrawablesRelative = getCompoundDrawablesRelative();
                    Intrinsics.checkNotNullExpressionValue(compoundDrawablesRelative, "compoundDrawablesRelative");
                    Drawable drawable4 = compoundDrawablesRelative[0];
                    Drawable drawable5 = compoundDrawablesRelative[1];
                    if (visible) {
                        drawable2 = this.currentDrawable;
                        if (drawable2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("currentDrawable");
                            throw null;
                        }
                    }
                    setCompoundDrawablesRelative(drawable4, drawable5, drawable2, compoundDrawablesRelative[3]);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("currentDrawable");
                throw null;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("currentDrawable");
        throw null;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The eye is shown only when the field is focused and not empty. Any outside focus
        // listener is called after that.
        setDrawableVisible(hasFocus && !TextUtils.isEmpty(getText()));
        View.OnFocusChangeListener onFocusChangeListener = this.focusChangeListener;
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // Changes made while unfocused leave the eye hidden. A null text is skipped instead of
        // being dereferenced.
        if (isFocused() && text != null) {
            setDrawableVisible(text.length() > 0);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean onIcon;
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        int x = (int) motionEvent.getX();
        // Uses the same hit test as the clear button with the current eye's width. In LTR with
        // width 300, icon 24 and paddingEnd 12, x must fall strictly between 264 and 288. In RTL
        // the zone runs from paddingStart to paddingStart plus icon width.
        int layoutDirection = getLayoutDirection();
        // onIcon: whether the touch lands on the eye icon at the end side
        if (layoutDirection != 0) {
            onIcon = false;
            if (layoutDirection == 1 && x > getPaddingStart()) {
                int paddingStart = getPaddingStart();
                Drawable drawable = this.currentDrawable;
                if (drawable != null) {
                    if (x < drawable.getIntrinsicWidth() + paddingStart) {
                        onIcon = true;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("currentDrawable");
                    throw null;
                }
            }
        } else {
            int width = getWidth();
            Drawable drawable2 = this.currentDrawable;
            if (drawable2 != null) {
                int intrinsicWidth = (width - drawable2.getIntrinsicWidth()) - getPaddingEnd();
                onIcon = false;
                if (x > intrinsicWidth && x < getWidth() - getPaddingEnd()) {
                    onIcon = true;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("currentDrawable");
                throw null;
            }
        }
        Drawable drawable3 = this.currentDrawable;
        if (drawable3 != null) {
            // Touches that miss the eye, or land while it is hidden, go to the outside listener,
            // or fall through with false.
            if (!drawable3.isVisible() || !onIcon) {
                View.OnTouchListener onTouchListener = this.touchListener;
                if (onTouchListener != null) {
                    return onTouchListener.onTouch(view, motionEvent);
                }
                return false;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                Drawable drawable4 = this.currentDrawable;
                if (drawable4 != null) {
                    Drawable drawable5 = this.eyeOnDrawable;
                    Drawable drawable6 = this.eyeOffDrawable;
                    // toggle between hidden and plain password display
                    if (drawable4 == drawable6) {
                        this.currentDrawable = drawable5;
                        setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        refreshCompoundDrawables();
                    } else if (drawable4 == drawable5) {
                        this.currentDrawable = drawable6;
                        setTransformationMethod(PasswordTransformationMethod.getInstance());
                        refreshCompoundDrawables();
                    }
                    Editable text = getText();
                    if (text != null) {
                        // Moves the caret back to the end of the text after the transformation has
                        // changed.
                        setSelection(text.toString().length());
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("currentDrawable");
                    throw null;
                }
            }
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("currentDrawable");
        throw null;
    }

    /**
     * Puts currentDrawable in the end slot without checking visibility. It is only called from the
     * toggle, which runs only while the eye is visible.
     */
    public final void refreshCompoundDrawables() {
        Drawable[] compoundDrawablesRelative = getCompoundDrawablesRelative();
        Intrinsics.checkNotNullExpressionValue(compoundDrawablesRelative, "compoundDrawablesRelative");
        Drawable drawable = compoundDrawablesRelative[0];
        Drawable drawable2 = compoundDrawablesRelative[1];
        Drawable drawable3 = this.currentDrawable;
        if (drawable3 != null) {
            setCompoundDrawablesRelative(drawable, drawable2, drawable3, compoundDrawablesRelative[3]);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("currentDrawable");
            throw null;
        }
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
