package app.coordinator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import strings.StringConcat;
import styles.CoordinatorStyles;

/**
 * Per-child params for the coordinator. anchorId and insetEdge use -1 for unset, and the gravity,
 * keyline and edge masks use 0.
 */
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
    public int anchorId = -1;
    public int insetEdge = -1;
    public int dodgeInsetEdges = 0;
    public int overrideInsetEdges = 0;
    public final Rect tempRect = new Rect();
    public ViewBehavior behavior;

    public CoordinatorLayoutParams() {
        // -2 is WRAP_CONTENT for both width and height.
        super(-2, -2);
    }

    /**
     * Type 0 reads didAcceptNestedScroll and type 1 reads didChangeAfterNestedScroll. Any other
     * type reads as false.
     */
    public final boolean isNestedFlagSet(int i) {
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            return this.didChangeAfterNestedScroll;
        }
        return this.didAcceptNestedScroll;
    }

    public CoordinatorLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The indexes read below must follow the order of CoordinatorStyles.LAYOUT. Reordering
        // that array silently reads the wrong attributes.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, CoordinatorStyles.LAYOUT);
        this.anchorGravity = obtainStyledAttributes.getInteger(0, 0);
        this.insetEdge = obtainStyledAttributes.getResourceId(1, -1);
        this.keyline = obtainStyledAttributes.getInteger(2, 0);
        this.anchorId = obtainStyledAttributes.getInteger(6, -1);
        this.dodgeInsetEdges = obtainStyledAttributes.getInt(5, 0);
        this.overrideInsetEdges = obtainStyledAttributes.getInt(4, 0);
        boolean hasValue = obtainStyledAttributes.hasValue(3);
        // hasBehavior only records that the attribute is present. An empty value still leaves
        // behavior null.
        this.hasBehavior = hasValue;
        if (hasValue) {
            String className;
            String string = obtainStyledAttributes.getString(3);
            String str = CoordinatorLayout.WIDGET_PACKAGE_NAME;
            ViewBehavior viewBehavior = null;
            // A leading dot is relative to the app package, so ".Foo" in package a.b becomes
            // a.b.Foo. A name with a dot (char 46) is used as is. A bare name gets
            // WIDGET_PACKAGE_NAME as prefix when that is non-empty.
            if (!TextUtils.isEmpty(string)) {
                if (string.startsWith(".")) {
                    className = context.getPackageName() + string;
                } else if (string.indexOf(46) >= 0) {
                    className = string;
                } else {
                    String str2 = CoordinatorLayout.WIDGET_PACKAGE_NAME;
                    if (!TextUtils.isEmpty(str2)) {
                        className = str2 + '.' + string;
                    } else {
                        className = string;
                    }
                }
                try {
                    // constructors are cached per thread, keyed by class name
                    ThreadLocal threadLocal = CoordinatorLayout.sConstructors;
                    Map map = (Map) threadLocal.get();
                    if (map == null) {
                        map = new HashMap();
                        threadLocal.set(map);
                    }
                    Constructor constructor = (Constructor) map.get(className);
                    if (constructor == null) {
                        // The class is loaded without initializing it and must declare a public
                        // constructor taking CONSTRUCTOR_PARAMS. The map is per thread, so it
                        // needs no locking.
                        Constructor constructor2 = Class.forName(className, false, context.getClassLoader()).getConstructor(CoordinatorLayout.CONSTRUCTOR_PARAMS);
                        constructor2.setAccessible(true);
                        map.put(className, constructor2);
                        constructor = constructor2;
                    }
                    viewBehavior = (ViewBehavior) constructor.newInstance(context, attributeSet);
                } catch (Exception e) {
                    // A missing class, a missing constructor or a wrong type all surface as one
                    // unchecked exception naming the class.
                    throw new RuntimeException(StringConcat.concat("Could not inflate Behavior subclass ", className), e);
                }
            }
            this.behavior = viewBehavior;
        }
        // The typed array is recycled after the last read and must not be touched afterwards.
        obtainStyledAttributes.recycle();
        ViewBehavior currentBehavior = this.behavior;
        if (currentBehavior != null) {
            // The behavior is attached only after every attribute is read, so it sees fully
            // populated params.
            currentBehavior.onAttachedToLayoutParams(this);
        }
    }

    /**
     * Copy constructors copy only size and margins. Behavior, anchor, keyline and inset fields
     * fall back to their defaults.
     */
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
