package app.viewmodel;

import androidx.lifecycle.ViewModel;

import collection.SparseObjectArray;
import runtime.ErrorMessages;

public final class StateViewModel extends ViewModel
{
    public final SparseObjectArray values = new SparseObjectArray();

    public static final StateViewModelFactory DEFAULT_INSTANCE = new StateViewModelFactory();


    /**
     * Clearing finishes only when values is empty. Any stored entry is handed to
     * ErrorMessages.consume and then ends in a thrown exception.
     */
    @Override
    public final void onCleared()
    {
        super.onCleared();
        SparseObjectArray array = values;
        int n = array.size;
        if(n > 0)
        {
            ErrorMessages.consume(array.items[0]);
            throw null;
        }
        else
        {
            Object[] objectArr = array.items;
            for(int i = 0 ; i < n ; i++)
            {
                objectArr[i] = null;
            }
            array.size = 0;
        }
    }

}
