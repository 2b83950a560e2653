/*
 * Connects a pull-to-refresh layout to ChooseVoiceActivity paging. Refresh resets pageNumber to 1
 * and load-more advances it by one, and both then call loadVoices(false) to fetch that page.
 */
package app.edit.callbacks;

import com.dalmenex.virtual.ui.edit.ChooseVoiceActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class VoiceListRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final ChooseVoiceActivity activity;

    public VoiceListRefreshListener(ChooseVoiceActivity activity) {
        this.activity = activity;
    }

    @Override // refresh.LoadMoreListener
    public final void onLoadMore(RefreshLayout layout) {
        ChooseVoiceActivity chooseVoiceActivity = this.activity;
        Intrinsics.checkNotNullParameter(chooseVoiceActivity, "this$0");
        Intrinsics.checkNotNullParameter(layout, "it");
        // The page is incremented before the load, so loadVoices reads the next page; for example,
        // load-more from page 2 fetches page 3.
        chooseVoiceActivity.pageNumber++;
        chooseVoiceActivity.loadVoices(false);
    }

    @Override // refresh.RefreshListener
    public final void onRefresh(RefreshLayout layout) {
        ChooseVoiceActivity chooseVoiceActivity = this.activity;
        Intrinsics.checkNotNullParameter(chooseVoiceActivity, "this$0");
        Intrinsics.checkNotNullParameter(layout, "it");
        // Refresh restarts paging from page 1 before reloading.
        chooseVoiceActivity.pageNumber = 1;
        chooseVoiceActivity.loadVoices(false);
    }
}
