/*
 * Connects pull-to-refresh and load-more on VoiceListFragment's refresh layout to its paging.
 * Refresh restarts at page 1 and load-more moves to the next page; each then calls
 * loadVoices(false), so the status view is not switched to loading.
 */
package app.cast.list;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import kotlin.jvm.internal.Intrinsics;

public final class VoiceRefreshListener implements OnLoadMoreListener, OnRefreshListener {

    public final VoiceListFragment fragment;

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        VoiceListFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(refreshLayout, "it");
        // The page is incremented before the load, so a list on page 3 requests page 4.
        fragment.page++;
        fragment.loadVoices(false);
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        VoiceListFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(refreshLayout, "it");
        fragment.page = 1;
        fragment.loadVoices(false);
    }

    public VoiceRefreshListener(VoiceListFragment voiceListFragment) {
        this.fragment = voiceListFragment;
    }
}
