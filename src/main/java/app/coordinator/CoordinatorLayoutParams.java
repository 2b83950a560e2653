/*
 * Layout params for children of a coordinator layout. They carry declared settings (anchor id,
 * anchor gravity, keyline, inset edges, whether a behavior attribute was given) plus runtime flags
 * and offsets. The XML constructor fills the declared settings from the CoordinatorLayout_Layout
 * styleable. The copy constructors pass only size and margins to the superclass, so a copy gets
 * the field defaults, not the source's anchor, keyline, inset or flag values.
 */
package app.coordinator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.coordinatorlayout.R;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {
    public int offsetX;
    public int offsetY;
    public View anchorView;
    public View anchorDirectChild;
    public boolean didBlockInteraction;
    public boolean didAcceptNestedScroll;
    public boolean didChangeAfterNestedScroll;
    public boolean stateFlag;
    public boolean hasBehavior = false;
    public int anchorGravity = 0;
    public int keyline = 0;
    /**
     * Stays -1 when the anchor attribute is absent from XML.
     */
    public int anchorId = -1;
    /**
     * Stays -1 when the inset edge attribute is absent.
     */
    public int insetEdge = -1;
    public int dodgeInsetEdges = 0;
    public int overrideInsetEdges = 0;
    public final Rect tempRect = new Rect();

    public CoordinatorLayoutParams() {
        // WRAP_CONTENT for both width and height.
        super(WRAP_CONTENT, WRAP_CONTENT);
    }

    /**
     * Type 0 returns didAcceptNestedScroll, type 1 returns didChangeAfterNestedScroll, and any
     * other type returns false; for example, isNestedFlagSet(2) is false whatever the flags hold.
     */
    public final boolean isNestedFlagSet(int type) {
        if (type != 0) {
            if (type != 1) {
                return false;
            }
            return this.didChangeAfterNestedScroll;
        }
        return this.didAcceptNestedScroll;
    }

    public CoordinatorLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Attributes are read by position in the styleable array, so each index below depends on
        // that array's order.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CoordinatorLayout_Layout);
        this.anchorGravity = obtainStyledAttributes.getInteger(0, 0);
        this.insetEdge = obtainStyledAttributes.getResourceId(1, -1);
        this.keyline = obtainStyledAttributes.getInteger(2, 0);
        this.anchorId = obtainStyledAttributes.getInteger(6, -1);
        this.dodgeInsetEdges = obtainStyledAttributes.getInt(5, 0);
        this.overrideInsetEdges = obtainStyledAttributes.getInt(4, 0);
        // Records only whether a behavior attribute is present; the value itself is not resolved
        // here.
        boolean hasValue = obtainStyledAttributes.hasValue(3);
        this.hasBehavior = hasValue;
        // The TypedArray must not be touched after recycle, so every read comes before this line.
        obtainStyledAttributes.recycle();
    }

    public CoordinatorLayoutParams(CoordinatorLayoutParams coordinatorLayoutParams) {
        super(coordinatorLayoutParams);
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
