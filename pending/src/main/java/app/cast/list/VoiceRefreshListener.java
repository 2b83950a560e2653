package app.cast.list;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import h7.d_2;

/**
 * Handles both gestures for the voice list, which pages from 1.
 */
public final class VoiceRefreshListener implements k7.e_2, k7.d_2 {

    public final VoiceListFragment fragment;

    @Override
    public final void a(d_2 refreshLayout) {
        int defaultSpanCount = VoiceListFragment.DEFAULT_FILTER_INDEX;
        VoiceListFragment fragment = this.fragment;
        a5.h_2.m(fragment, "this$0");
        a5.h_2.m(refreshLayout, "it");
        fragment.page++;
        fragment.loadVoices(false);
    }

    @Override
    public final void c(SmartRefreshLayout refreshLayout) {
        int defaultSpanCount = VoiceListFragment.DEFAULT_FILTER_INDEX;
        VoiceListFragment fragment = this.fragment;
        a5.h_2.m(fragment, "this$0");
        a5.h_2.m(refreshLayout, "it");
        // Refresh returns to the first page without showing the loading state.
        fragment.page = 1;
        fragment.loadVoices(false);
    }

    public VoiceRefreshListener(VoiceListFragment voiceListFragment) {
        this.fragment = voiceListFragment;
    }
}
