package app.ui.works;

import com.dalmenex.virtual.ui.works.WorkVideoFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Paging callbacks for the video works list: c restarts from page 1, a moves on one page.
 */
public final class WorkVideoRefresh implements k7.e_2, k7.d_2 {
    public final WorkVideoFragment fragment;

    public WorkVideoRefresh(WorkVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override // k7.d_2
    public final void c(SmartRefreshLayout smartRefreshLayout) {
        WorkVideoFragment workVideoFragment = this.fragment;
        a5.h_2.m(workVideoFragment, "this$0");
        a5.h_2.m(smartRefreshLayout, "it");
        // Reset to page 1 before loadData so the reload starts from the first page.
        workVideoFragment.pageNumber = 1;
        workVideoFragment.loadData(false);
        smartRefreshLayout.q(true);
    }

    @Override // k7.e_2
    public final void a(h7.d_2 layout) {
        WorkVideoFragment workVideoFragment = this.fragment;
        a5.h_2.m(workVideoFragment, "this$0");
        a5.h_2.m(layout, "it");
        // Counterpart of c: steps forward one page instead of resetting to 1.
        workVideoFragment.pageNumber++;
        workVideoFragment.loadData(false);
    }
}
