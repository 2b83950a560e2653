package com.dalmenex.virtual.ui.user;

import tracker.ActivityTracker;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.TemplateModel;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.BaseActivity;
import app.base.BaseAdapter;
import base.ItemClickListener;
import base.PagingListener;

import util.CoroutineUtil;

import toast.ToastUtils;

import app.cast.list.CodecFactory;

import app.ui.common.BaseListAdapter;
import app.ui.common.ItemFactory;

import app.ui.callback.ActorAdapterWrapper;

import lazyinit.LazyValue;

import app.bundle.MyVideoRefreshListener;
import app.bundle.MyVideoViewProvider;
import app.bundle.LoadMyVideosTask;

/**
 * Two-column grid of videos. It serves as the adapter's item-click and paging listener.
 */
public final class MyVideoActivity extends BaseActivity implements ItemClickListener, PagingListener {
    public static final int FIRST_PAGE = 0;
    public final LazyValue recyclerView;
    public final LazyValue refreshLayout;
    public final LazyValue statusViewState;
    public ActorAdapterWrapper videoAdapter;
    public int pageNum;
    public final int pageSize;

    public MyVideoActivity() {
        this.recyclerView = CoroutineUtil.lazyView(new MyVideoViewProvider(this, 0));
        this.refreshLayout = CoroutineUtil.lazyView(new MyVideoViewProvider(this, 1));

        this.statusViewState = CoroutineUtil.lazyView(ItemFactory.MY_VIDEO_STATE);
        // Items requested per page.
        this.pageSize = 20;
        this.pageNum = 1;
    }

    @Override
    public final int getLayoutId() { return R.layout.activity_my_video; }

    @Override
    public final void initData() { }

    @Override
    public final void initView() {
        ActorAdapterWrapper adapter = new ActorAdapterWrapper(this, 4);
        videoAdapter = adapter;
        adapter.setOnItemClickListener(this);
        adapter.refreshListeners();
        adapter.pagingListener = this;
        RecyclerView value = (RecyclerView) recyclerView.getValue();
        if (value != null) {
            // Two items per row.
            value.setLayoutManager(new GridLayoutManager(this, 2));
            value.setAdapter(videoAdapter);
        }
        SmartRefreshLayout value2 = getRefreshLayout();
        if (value2 != null) {
            value2.l0 = new MyVideoRefreshListener(this);
        }

        SmartRefreshLayout layout = getRefreshLayout();
        if (layout != null) {
            layout.z(new MyVideoRefreshListener(this));
        }
    }

    public final SmartRefreshLayout getRefreshLayout() { return (SmartRefreshLayout) this.refreshLayout.getValue(); }

    public final void loadVideos(boolean z) {
        // The loading view shows only for a full load. The same flag is passed on to the task.
        if (z) {
            showLoading("");
        }
        CoroutineUtil.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new LoadMyVideosTask(this, z, null), 3);
    }

    @Override
    public final void onItemClick(int position) {
        ActorAdapterWrapper adapter = videoAdapter;
        TemplateModel model = null;
        if (adapter != null) {
            model = (TemplateModel) adapter.getItem(position);
        }
        if (model != null) {
            String progressIndicatorColor = model.getTemplate_status();
            // COMPLETE posts the model on the "videoModel" bus, then opens the preview.
            // IN_PROGRESS opens the tracker screen. Any other status, null included, only shows a
            // toast.
            if ("COMPLETE".equals(progressIndicatorColor)) {

                LiveEventBus.get("videoModel").post(model);
                CodecFactory.openVideoPreview(this, model.getTemplate_id());
            } else if ("IN_PROGRESS".equals(progressIndicatorColor)) {
                ActivityTracker.start(this, model.getTemplate_id());
            } else {
                ToastUtils.show("视频合成中");
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Detaches the adapter and clears the listeners that were set to this activity, so the
        // adapter holds no reference to it after destroy.
        RecyclerView value = (RecyclerView) recyclerView.getValue();
        if (value != null) {
            value.setAdapter(null);
        }
        BaseAdapter baseAdapter = videoAdapter;
        if (baseAdapter != null) {
            baseAdapter.setOnItemClickListener(null);
        }
        BaseAdapter adapterToClear = videoAdapter;
        if (adapterToClear != null) {
            adapterToClear.refreshListeners();
            adapterToClear.pagingListener = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseListAdapter adapter = videoAdapter;
        // Reloads on every resume. The loading view shows only while the list is empty or the
        // adapter missing, e.g. on the first resume.
        loadVideos((adapter != null ? adapter.size() : 0) <= 0);
    }
}
