package app.cast.list;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import h7.d_2;

/**
 * Handles both gestures for the actor list. Pages start at 1, and neither gesture switches the
 * status view to loading.
 */
public final class ActorRefreshListener implements k7.e_2, k7.d_2 {

    public final ActorListFragment fragment;

    @Override
    public final void a(d_2 refreshLayout) {
        int defaultSpanCount = ActorListFragment.FIRST_PAGE;
        ActorListFragment fragment = this.fragment;
        a5.h_2.m(fragment, "this$0");
        a5.h_2.m(refreshLayout, "it");
        fragment.pageIndex++;
        fragment.loadData(false);
    }

    @Override
    public final void c(SmartRefreshLayout refreshLayout) {
        int defaultSpanCount = ActorListFragment.FIRST_PAGE;
        ActorListFragment fragment = this.fragment;
        a5.h_2.m(fragment, "this$0");
        a5.h_2.m(refreshLayout, "it");
        // Pull-to-refresh starts again from the first page.
        fragment.pageIndex = 1;
        fragment.loadData(false);
    }

    public ActorRefreshListener(ActorListFragment actorListFragment) {
        this.fragment = actorListFragment;
    }
}
