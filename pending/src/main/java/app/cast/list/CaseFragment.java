package app.cast.list;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.main.MainActivity;
import com.dalmenex.virtual.widget.StatusLayout;

import app.base.BaseFragment2;
import app.ui.callback.LazyViewLookup;

/**
 * This fragment never loads data. It only shows the empty state once its view is inflated.
 */
public final class CaseFragment extends BaseFragment2<MainActivity> {
    public final w7.g_2 statusLayoutLazy = r4.j_2.n0(new LazyViewLookup(this, 7));

    @Override
    public final int getLayoutRes() {
        return R.layout.fragment_case;
    }

    @Override
    public final void onFirstStart() {
    }

    @Override
    public final void onViewInflated() {
        StatusLayout statusLayout = (StatusLayout) this.statusLayoutLazy.getValue();
        if (statusLayout != null) {
            // This is skipped when the layout has no status view.
            statusLayout.show();
        }
    }
}
