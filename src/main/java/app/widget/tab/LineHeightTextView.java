/*
 * TextView with two behaviours chosen by mode. Mode 0, used by the one-argument constructor,
 * replaces normal pressed dispatch with dimming to half opacity. Mode 1, used when the view is
 * built with attributes, wraps the context in a Material theme overlay. It then sets the line
 * height from the text appearance, both at construction and whenever setTextAppearance is called
 * later. Line heights are read through resolveDimensionPixelSize, which also follows theme
 * attribute references.
 */
package app.widget.tab;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalmenex.virtual.R;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public final class LineHeightTextView extends AppCompatTextView {
    // 0: dims while pressed; 1: applies the line height of the text appearance
    public int mode = 0;

    public LineHeightTextView(Context context) {
        this(context, null, 0, 0);
    }

    public LineHeightTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle, 1);
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(mode != 1 ? context : MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        this.mode = mode;
        if (mode == 1) {
            int resId;

            Context themedContext = this.getContext();
            // The whole step is skipped when the theme turns textAppearanceLineHeightEnabled off;
            // it defaults to on.
            if (MaterialAttributes.resolveBoolean(themedContext, R.attr.textAppearanceLineHeightEnabled, true)) {
                Resources.Theme theme = themedContext.getTheme();
                TypedArray attributes = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyleAttr, 0);
                int[] array = new int[]{1, 2};
                int lineHeight = resolveDimensionPixelSize(themedContext, attributes, array);
                attributes.recycle();
                // resId holds a flag here: a line height given on the view itself wins, so the
                // text appearance is read only when indices 1 and 2 yield nothing.
                if (lineHeight != -1) {
                    resId = 1;
                } else {
                    resId = 0;
                }

                if (resId == 0) {
                    attributes = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyleAttr, 0);
                    // Index 0 holds a style resource id; -1 means none is set, so no line height
                    // is applied.
                    resId = attributes.getResourceId(0, -1);
                    attributes.recycle();
                    if (resId != -1) {
                        this.applyLineHeight(resId, theme);
                    }
                }
            }
        }
    }

    public final void applyLineHeight(int resId, Resources.Theme theme) {
        TypedArray attributes = theme.obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
        int[] array = new int[]{1, 2};
        int lineHeight = resolveDimensionPixelSize(this.getContext(), attributes, array);
        attributes.recycle();
        // A negative result means neither index resolved, so the current line height is left
        // unchanged.
        if (lineHeight >= 0)
            this.setLineHeight(lineHeight);
    }

    /**
     * Tries each index in order and stops at the first non-negative pixel size, returning -1 if
     * none resolves or if indices is empty. A value of type 2, TypedValue.TYPE_ATTRIBUTE, is a
     * theme attribute reference, so it is resolved through the context's theme. Example: indices
     * {1, 2} where 1 is unset and 2 resolves to 20 pixels returns 20.
     */
    public static int resolveDimensionPixelSize(Context context, TypedArray attributes, int... indices) {
        int size = -1;
        int index = 0;

        while (index < indices.length && size < 0) {
            int attr = indices[index];
            TypedValue value = new TypedValue();
            if (attributes.getValue(attr, value) && value.type == 2) {
                Resources.Theme theme = context.getTheme();
                int[] array = new int[]{value.data};
                TypedArray themed = theme.obtainStyledAttributes(array);
                size = themed.getDimensionPixelSize(0, -1);
                themed.recycle();
            } else {
                size = attributes.getDimensionPixelSize(attr, -1);
            }

            ++index;
        }

        return size;
    }

    @Override
    public void dispatchSetPressed(boolean pressed) {
        switch (mode) {
            case 0:
                if (pressed)
                    this.setAlpha(0.5F);
                else
                    this.setAlpha(1.0F);
                break;
            default:
                super.dispatchSetPressed(pressed);
        }
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        switch (mode) {
            default:
                super.setTextAppearance(context, resId);
                break;
            case 1:
                // Runs after super so the appearance is applied first; the enabled flag is read
                // from the context passed in, not the view's own context.
                super.setTextAppearance(context, resId);
                if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
                    this.applyLineHeight(resId, context.getTheme());
                }
        }
    }
}
