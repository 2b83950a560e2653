package app.viewmodel;

import androidx.lifecycle.ViewModel;

import androidx.collection.SparseArrayCompat;

public final class StateViewModel extends ViewModel
{
    public final SparseArrayCompat values = new SparseArrayCompat();


    /**
     * Clearing finishes only when values is empty. Any stored entry is handed to
     * ErrorMessages.consume and then ends in a thrown exception.
     */
    @Override
    public final void onCleared()
    {
        super.onCleared();
        SparseArrayCompat array = values;
        int n = array.size();
        if(n > 0)
        {
            java.util.Objects.requireNonNull(array.valueAt(0));
            throw null;
        }
        else
        {
            array.clear();
        }

    }

}
