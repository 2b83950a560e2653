/*
 * Value object describing a tab: a title, a mutable index that starts at 0, a dataType that starts
 * empty, and a fixed tabType. Equality and hash code both cover all four fields. Changing title,
 * index or dataType after storing a TabModel in a hash-based set or map therefore moves it to
 * another bucket, and lookups for it fail.
 */
package app.cast.load;

import kotlin.jvm.internal.Intrinsics;

public final class TabModel {

    public String title;
    public int index;
    public String dataType;
    public final int tabType;

    public TabModel(String title, int tabType) {
        this.title = title;
        this.index = 0;
        this.dataType = "";
        this.tabType = tabType;
    }

    @Override
    public final int hashCode() {

        // Folds the fields together with multiplier 31; for example, with title hash 1, index 2,
        // dataType hash 0 and tabType 3, the result is ((1*31 + 2)*31 + 0)*31 + 3 = 31716.
        // Overflow wraps silently.
        int result = title.hashCode() * 31;
        result = (result + Integer.hashCode(index)) * 31;
        result = (result + dataType.hashCode()) * 31;
        return Integer.hashCode(tabType) + result;
    }

    @Override
    public final boolean equals(Object other) {

        if (this == other) {
            return true;
        }
        else if (!(other instanceof TabModel)) {
            return false;
        }

        TabModel tab = (TabModel) other;
        // Fields are compared in the same order the hash folds them, and comparison stops at the
        // first difference.
        if (!Intrinsics.areEqual(title, tab.title)) {
            return false;
        }
        else if (this.index != tab.index) {
            return false;
        }
        else if (!Intrinsics.areEqual(this.dataType, tab.dataType)) {
            return false;
        }
        else {
            return this.tabType == tab.tabType;
        }
    }

    @Override
    public final String toString() {

        return "TabModel(title=" + this.title + ", index=" + this.index + ", dataType=" + this.dataType + ", tabType=" + this.tabType + ")";
    }

}
