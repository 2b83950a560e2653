/*
 * Hosts the fragment_case layout and, once it is inflated, only tells its status layout to show;
 * nothing is loaded on first start.
 */
package app.cast.list;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.main.MainActivity;
import com.dalmenex.virtual.widget.StatusLayout;

import app.base.BaseHostFragment;
import app.ui.callback.LazyViewLookup;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class CaseFragment extends BaseHostFragment<MainActivity> {
    public final Lazy statusLayoutLazy = LazyKt.lazy(new LazyViewLookup(this, 7));

    @Override
    public final int getLayoutRes() {
        return R.layout.fragment_case;
    }

    @Override
    public final void onFirstStart() {
    }

    @Override
    public final void onViewInflated() {
        // The view lookup runs here on first access; if no status view is found, the call is
        // skipped.
        StatusLayout statusLayout = (StatusLayout) this.statusLayoutLazy.getValue();
        if (statusLayout != null) {
            statusLayout.show();
        }
    }
}
