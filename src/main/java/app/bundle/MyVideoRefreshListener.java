/*
 * Turns the refresh layout's load-more and pull-to-refresh gestures into page loads on a
 * MyVideoActivity. Both callbacks write the activity's pageNum before calling loadVideos(false),
 * so the page requested is whatever pageNum holds at that moment.
 */
package app.bundle;

import com.dalmenex.virtual.ui.user.MyVideoActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.orhanobut.logger.Logger;

public final class MyVideoRefreshListener
  implements OnLoadMoreListener, OnRefreshListener {
  public MyVideoRefreshListener(final MyVideoActivity activity) {
    this.activity = activity;
  }

  // 加载更多
  @Override
  public void onLoadMore(final RefreshLayout refreshLayout) {
    final MyVideoActivity activity = this.activity;

    Logger.d("\u52a0\u8f7d\u66f4\u591a\u6570\u636e");
    // Incrementing before the load makes it fetch the following page, e.g. pageNum 2 becomes 3 and
    // page 3 is requested.
    activity.pageNum++;
    activity.loadVideos(false);
  }

  // 下拉刷新
  @Override
  public void onRefresh(final RefreshLayout refreshLayout) {
    final MyVideoActivity activity = this.activity;

    Logger.d("\u5237\u65b0\u6570\u636e");
    // Resetting to 1 makes the reload start again from the first page.
    activity.pageNum = 1;
    activity.loadVideos(false);
    // finishRefresh(true) follows the load call directly, in this same callback.
    refreshLayout.finishRefresh(true);
  }

  public final MyVideoActivity activity;
}
