/*
 * Saved state of child views, held as a SparseArray of Parcelables keyed by int. The parcel layout
 * after the superclass state is: entry count, an int array of keys, then a Parcelable array of
 * states. The parcel constructor reads back in exactly this order, so the two methods must change
 * together. A null childStates is written as zero entries and read back as an empty array.
 */
package app.coordinator;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.customview.view.AbsSavedState;

public final class SavedState extends AbsSavedState {
    public SparseArray childStates;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // The count sizes the keys array; readIntArray needs the stored array length to match it,
        // which writeToParcel ensures by sizing both arrays from the same count.
        int count = parcel.readInt();
        int[] keys = new int[count];
        parcel.readIntArray(keys);
        Parcelable[] states = parcel.readParcelableArray(classLoader);
        this.childStates = new SparseArray(count);
        // Keys come back in the ascending order keyAt wrote them, which suits append's fast path
        // of adding keys in increasing order.
        for (int i = 0; i < count; i++) {
            this.childStates.append(keys[i], states[i]);
        }
    }

    @Override // state.ParcelableState
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);

        SparseArray sparseArray = this.childStates;
        int size = sparseArray != null ? sparseArray.size() : 0;
        parcel.writeInt(size);
        int[] keys = new int[size];
        Parcelable[] states = new Parcelable[size];
        for (int i = 0; i < size; i++) {
            keys[i] = this.childStates.keyAt(i);
            states[i] = (Parcelable) this.childStates.valueAt(i);
        }
        parcel.writeIntArray(keys);
        parcel.writeParcelableArray(states, flags);
    }

    /**
     * Built from a superclass state only; childStates stays null until assigned.
     */
    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
