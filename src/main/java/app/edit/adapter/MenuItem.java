/*
 * Immutable value pairing a label and a drawable with an int event type, where equality and
 * hashing cover all three fields so two items built from the same values compare equal.
 */
package app.edit.adapter;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItem {

    public final String text;
    public final Drawable drawable;
    public final int eventType;

    public MenuItem(String text, Drawable drawable, int eventType) {
        super();
        this.text = text;
        this.drawable = drawable;
        this.eventType = eventType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        // A null argument fails instanceof and returns false here.
        if (!(obj instanceof MenuItem)) {
            return false;
        }
        MenuItem menuItem = (MenuItem) obj;
        // areEqual counts two nulls as equal and otherwise uses the text's own equals.
        if (!Intrinsics.areEqual(text, menuItem.text))
            return false;
        if (!Intrinsics.areEqual(drawable, menuItem.drawable))
            return false;
        return eventType == menuItem.eventType;
    }

    @Override
    public final int hashCode() {
        // Null text or drawable counts as 0. With both null the result is just
        // Integer.hashCode(eventType), since (0 + 0) * 31 is 0.
        int drawableHash = 0;
        String str = text;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        Drawable drawable = this.drawable;
        if (drawable != null) {
            drawableHash = drawable.hashCode();
        }
        // E.g. text "a" (hash 97), null drawable, eventType 2: 97 * 31 is 3007, (3007 + 0) * 31 is
        // 93217, plus 2 gives 93219.
        return Integer.hashCode(eventType) + ((hashCode + drawableHash) * 31);
    }

    @Override
    public final String toString() {
        return "MenuItem(text=" + this.text + ", drawable=" + this.drawable + ", eventType=" + this.eventType + ")";
    }
}
