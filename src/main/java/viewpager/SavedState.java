/*
 * Saves a pager's current position and its adapter's parceled state on top of the parent view
 * state. writeToParcel and the parcel constructor must keep the same order: parent state, then
 * position as an int, then the adapter state.
 */
package viewpager;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class SavedState extends AbsSavedState {
    public int position;
    public Parcelable adapterState;

    public SavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public String toString() {
        // The identity hash in hex tells instances apart in logs.
        return "FragmentPager.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " position=" + this.position + "}";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);

        parcel.writeInt(this.position);
        parcel.writeParcelable(this.adapterState, flags);
    }

    public SavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        // A null loader falls back to this class's own loader so the adapter state can still be
        // read.
        ClassLoader classLoader = loader == null ? SavedState.class.getClassLoader() : loader;
        this.position = parcel.readInt();
        this.adapterState = parcel.readParcelable(classLoader);
    }
}
