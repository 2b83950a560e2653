package app.ui.works;

import com.dalmenex.virtual.ui.works.WorkVideoFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Paging callbacks for the video works list: onRefresh restarts from page 1, onLoadMore moves on one page.
 */
public final class WorkVideoRefresh implements OnLoadMoreListener, OnRefreshListener {
    public final WorkVideoFragment fragment;

    public WorkVideoRefresh(WorkVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override // OnRefreshListener
    public final void onRefresh(RefreshLayout layout) {
        WorkVideoFragment workVideoFragment = this.fragment;
        Intrinsics.checkNotNullParameter(workVideoFragment, "this$0");
        Intrinsics.checkNotNullParameter(layout, "it");
        // Reset to page 1 before loadData so the reload starts from the first page.
        workVideoFragment.pageNumber = 1;
        workVideoFragment.loadData(false);
        layout.finishRefresh(true);
    }

    @Override // OnLoadMoreListener
    public final void onLoadMore(RefreshLayout layout) {
        WorkVideoFragment workVideoFragment = this.fragment;
        Intrinsics.checkNotNullParameter(workVideoFragment, "this$0");
        Intrinsics.checkNotNullParameter(layout, "it");
        // Counterpart of onRefresh: steps forward one page instead of resetting to 1.
        workVideoFragment.pageNumber++;
        workVideoFragment.loadData(false);
    }
}
