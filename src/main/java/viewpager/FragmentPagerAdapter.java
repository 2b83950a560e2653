/*
 * Defines the contract a fragment page adapter must meet for a pager: report its page count,
 * prepare a container before updates and commit a fragment's transaction.
 */
package viewpager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class FragmentPagerAdapter {
    /**
     * Created once per adapter and never replaced, so registrations on it persist.
     */
    public final DataSetObservable observable = new DataSetObservable();
    /**
     * A single observer slot, kept apart from the observable's list.
     */
    public DataSetObserver observer;

    public abstract void commitTransaction(Fragment fragment);

    public abstract int getCount();

    public abstract void startUpdate(ViewGroup container);
}
