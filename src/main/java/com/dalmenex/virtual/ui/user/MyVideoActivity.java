package com.dalmenex.virtual.ui.user;

import com.dalmenex.virtual.ui.edit.AIEditActivity;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.TemplateModel;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.BaseActivity;
import app.base.BaseAdapter;
import app.base.OnItemClickListener;
import base.PagingListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import toast.ToastUtils;

import app.cast.list.CodecFactory;

import app.ui.common.BaseListAdapter;
import app.ui.common.ItemFactory;

import app.ui.callback.ActorAdapterWrapper;

import app.bundle.MyVideoRefreshListener;
import app.bundle.MyVideoViewProvider;
import app.bundle.LoadMyVideosTask;

/**
 * Two-column grid of videos. It serves as the adapter's item-click and paging listener.
 */
public final class MyVideoActivity extends BaseActivity implements OnItemClickListener, PagingListener {
    public static final int FIRST_PAGE = 0;
    public final Lazy recyclerView;
    public final Lazy refreshLayout;
    public final Lazy statusViewState;
    public ActorAdapterWrapper videoAdapter;
    public int pageNum;
    public final int pageSize;

    public MyVideoActivity() {
        this.recyclerView = LazyKt.lazy(new MyVideoViewProvider(this, 0));
        this.refreshLayout = LazyKt.lazy(new MyVideoViewProvider(this, 1));

        this.statusViewState = LazyKt.lazy(ItemFactory.MY_VIDEO_AUTH_REPOSITORY);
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
            value2.setOnRefreshListener(new MyVideoRefreshListener(this));
        }

        SmartRefreshLayout layout = getRefreshLayout();
        if (layout != null) {
            layout.setOnLoadMoreListener(new MyVideoRefreshListener(this));
        }
    }

    public final SmartRefreshLayout getRefreshLayout() { return (SmartRefreshLayout) this.refreshLayout.getValue(); }

    public final void loadVideos(boolean z) {
        // The loading view shows only for a full load. The same flag is passed on to the task.
        if (z) {
            showLoading("");
        }
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadMyVideosTask(this, z));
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
                AIEditActivity.start(this, model.getTemplate_id());
            } else {
                ToastUtils.showMessage("视频合成中");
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
