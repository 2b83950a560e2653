/*
 * Finds views for WorkVideoFragment: each invoke looks up one view by id, chosen by viewId, and
 * casts it to that view's widget type.
 */
package app.ui.works;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.works.WorkVideoFragment;
import com.dalmenex.virtual.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewLookup extends Lambda implements Function0 {
    public final int viewId;
    public final WorkVideoFragment fragment;

    public ViewLookup(WorkVideoFragment fragment, int viewId) {
        super(0);
        this.viewId = viewId;
        this.fragment = fragment;
    }

    @Override // Function0
    public final Object invoke() {
        // 0 is the filter tabs, 1 the video list and 2 the refresh layout; any other value falls
        // back to the status view. A view of a different type under that id makes the cast throw,
        // and a missing view yields null.
        switch (this.viewId) {
            case 0:
                return (MagicIndicator) this.fragment.findViewById(R.id.filter_tab_view);
            case 1:
                return (RecyclerView) this.fragment.findViewById(R.id.video_list_view);
            case 2:
                return (SmartRefreshLayout) this.fragment.findViewById(R.id.refresh_view);
            default:
                return (StatusLayout) this.fragment.findViewById(R.id.status_view);
        }
    }
}
