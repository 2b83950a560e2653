/*
 * ViewModel that keeps a SparseArrayCompat of values alive across configuration changes and
 * empties it when the ViewModel is cleared.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import androidx.collection.SparseArrayCompat;

public final class StateViewModel extends ViewModel
{
    public final SparseArrayCompat values = new SparseArrayCompat();


    /**
     * Clearing empties values; a stored entry must not be null.
     */
    @Override
    public final void onCleared()
    {
        super.onCleared();
        SparseArrayCompat array = values;
        int size = array.size();
        if(size > 0)
        {
            // Only the entry at index 0 is checked; if it is null, this throws before clear runs,
            // and the array keeps its contents.
            java.util.Objects.requireNonNull(array.valueAt(0));
            array.clear();
        }
        else
        {
            array.clear();
        }

    }

}
