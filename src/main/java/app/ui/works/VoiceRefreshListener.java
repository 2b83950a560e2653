/*
 * Drives paging of a WorkVoiceFragment's voice list from pull-to-refresh and load-more gestures by
 * changing the fragment's shared page counter before each load.
 */
package app.ui.works;

import com.dalmenex.virtual.ui.works.WorkVoiceFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class VoiceRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    @Override
    public void onRefresh(RefreshLayout layout) {
        // Refresh restarts at page 1, discarding however far paging had gone.
        this.fragment.page = 1;
        this.fragment.loadVoices(false);
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        // Load-more advances before loading, so the first call after a refresh asks for page 2.
        ++this.fragment.page;
        this.fragment.loadVoices(false);
    }

    public final WorkVoiceFragment fragment;

    public VoiceRefreshListener(WorkVoiceFragment fragment) {
        this.fragment = fragment;
    }

}
