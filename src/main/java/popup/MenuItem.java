/*
 * Immutable menu row holding display text, a data type and a data value. equals and hashCode go
 * field by field, so rows with equal strings compare equal.
 */
package popup;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItem {
    public final String text;
    public final String dataType;
    public final String dataValue;

    public MenuItem(String text, String dataType, int mask) {
        String dataValue = "";
        // Bit 2 of mask replaces the given dataType with an empty string, e.g. new
        // MenuItem("Voice", "x", 2) keeps its text but has an empty dataType.
        if ((mask & 2) != 0) {
            dataType = "";
        }
        // There is no value parameter, so the value is "" whatever bit 4 says.
        if ((mask & 4) == 0) {
            dataValue = "";
        }

        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(dataType, "dataType");
        Intrinsics.checkNotNullParameter(dataValue, "dataValue");
        this.text = text;
        this.dataType = dataType;
        this.dataValue = dataValue;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination of all three fields: for text "a" (hash 97) with an
        // empty dataType and dataValue, (97*31+0)*31+0 = 93217.
        int hashCode = this.text.hashCode() * 31;

        int hashCode2 = (hashCode + this.dataType.hashCode()) * 31;
        return this.dataValue.hashCode() + hashCode2;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MenuItem(text=");
        sb.append(this.text);
        sb.append(", dataType=");
        sb.append(this.dataType);
        sb.append(", dataValue=");
        return sb.append(this.dataValue).append(')').toString();
    }

    @Override // java.lang.Object
    public final boolean equals(java.lang.Object obj) {
        // Fields are compared in the same order the hash uses them, which keeps equals consistent
        // with hashCode.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuItem)) {
            return false;
        }
        MenuItem other = (MenuItem) obj;
        if (!Intrinsics.areEqual(this.text, other.text)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dataType, other.dataType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dataValue, other.dataValue)) {
            return false;
        }
        return true;
    }
}
