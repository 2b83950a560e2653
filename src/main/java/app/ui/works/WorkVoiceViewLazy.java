/*
 * Looks up one view of a WorkVoiceFragment when invoked as a no-argument Kotlin function: index 0
 * gives the filter tab indicator, 1 the refresh layout and any other the status layout. Each call
 * goes through the fragment's findViewById again rather than keeping a result.
 */
package app.ui.works;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.works.WorkVoiceFragment;
import com.dalmenex.virtual.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class WorkVoiceViewLazy extends Lambda implements Function0 {
    public final MagicIndicator getFilterTabView() {
        return (MagicIndicator) fragment.findViewById(R.id.filter_tab_view);
    }

    public final SmartRefreshLayout getRefreshLayout() {
        return (SmartRefreshLayout) fragment.findViewById(R.id.refresh_view);
    }

    public final StatusLayout getStatusLayout() {
        return (StatusLayout) fragment.findViewById(R.id.status_view);
    }

    public final WorkVoiceFragment fragment;
    public final int index;

    @Override
    public Object invoke() {
        // A negative or out-of-range index falls to the status layout.
        switch (this.index) {
            case 0:
                return getFilterTabView();
            case 1:
                return getRefreshLayout();
            default:
                return getStatusLayout();
        }
    }

    public WorkVoiceViewLazy(WorkVoiceFragment fragment, int index) {
        super(0);
        this.index = index;
        this.fragment = fragment;
    }

}
