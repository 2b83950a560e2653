/*
 * Bridges the refresh layout's gestures to ActorListFragment paging. Pull-to-refresh goes back to
 * page 1 and load-more asks for the next page, and both then call loadData(false), so the status
 * view is not switched to loading.
 */
package app.cast.list;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import kotlin.jvm.internal.Intrinsics;

public final class ActorRefreshListener implements OnLoadMoreListener, OnRefreshListener {

    public final ActorListFragment fragment;

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        ActorListFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(refreshLayout, "it");
        // The page advances before the load, so a list on page 1 requests page 2.
        fragment.pageIndex++;
        fragment.loadData(false);
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        ActorListFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(refreshLayout, "it");
        fragment.pageIndex = 1;
        fragment.loadData(false);
    }

    public ActorRefreshListener(ActorListFragment actorListFragment) {
        this.fragment = actorListFragment;
    }
}
