/*
 * Pairs a host fragment with an index as an ItemCallback; it declares no methods, only these two
 * values.
 */
package app.ui.works;

import app.base.BaseHostFragment;
import app.ui.common.ItemCallback;

public final class FragmentBinding implements ItemCallback {
    public final int index;
    public final BaseHostFragment fragment;

    public FragmentBinding(BaseHostFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }
}
