package app.bundle;

import com.dalmenex.virtual.ui.user.MyVideoActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.log.Logger2;

/**
 * Pages start at 1. Refresh resets to 1; load-more adds one before loading.
 */
public final class MyVideoRefreshListener
  implements k7.e_2, k7.d_2 {
  public MyVideoRefreshListener(final MyVideoActivity activity) {
    this.activity = activity;
  }

  // 加载更多
  @Override
  public void a(final h7.d_2 refreshLayout) {
    final MyVideoActivity activity = this.activity;

    Logger2.log("\u52a0\u8f7d\u66f4\u591a\u6570\u636e");
    activity.page++;
    activity.loadVideos(false);
  }

  // 下拉刷新
  @Override
  public void c(final SmartRefreshLayout refreshLayout) {
    final MyVideoActivity activity = this.activity;

    Logger2.log("\u5237\u65b0\u6570\u636e");
    activity.page = 1;
    activity.loadVideos(false);
    // q(true) follows the load call directly, in this same callback.
    refreshLayout.q(true);
  }

  public final MyVideoActivity activity;
}
