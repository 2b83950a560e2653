package app.coordinator;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.customview.view.AbsSavedState;

/**
 * Parcel order is superState, count, key array, then state array. The reading constructor must
 * consume them in this same order.
 */
public final class SavedState extends AbsSavedState {
    public SparseArray childStates;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // The count sizes the key array, and readIntArray needs the written length to match it.
        int readInt = parcel.readInt();
        int[] iArr = new int[readInt];
        parcel.readIntArray(iArr);
        Parcelable[] readParcelableArray = parcel.readParcelableArray(classLoader);
        this.childStates = new SparseArray(readInt);
        for (int i = 0; i < readInt; i++) {
            this.childStates.append(iArr[i], readParcelableArray[i]);
        }
    }

    @Override // state.ParcelableState
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);

        SparseArray sparseArray = this.childStates;
        // A null childStates writes a count of 0 and two empty arrays.
        int size = sparseArray != null ? sparseArray.size() : 0;
        parcel.writeInt(size);
        int[] iArr = new int[size];
        Parcelable[] parcelableArr = new Parcelable[size];
        for (int i3 = 0; i3 < size; i3++) {
            // keyAt walks keys in ascending order, so append on the reading side rebuilds the map
            // in order.
            iArr[i3] = this.childStates.keyAt(i3);
            parcelableArr[i3] = (Parcelable) this.childStates.valueAt(i3);
        }
        parcel.writeIntArray(iArr);
        parcel.writeParcelableArray(parcelableArr, i);
    }

    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
