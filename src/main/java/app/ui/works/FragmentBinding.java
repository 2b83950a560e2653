package app.ui.works;

import app.base.BaseFragment2;
import app.ui.common.ItemCallback;

/**
 * Holds a fragment and an index for an ItemCallback; it has no behaviour of its own here.
 */
public final class FragmentBinding implements ItemCallback {
    public final int index;
    public final BaseFragment2 fragment;

    public FragmentBinding(BaseFragment2 fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }
}
