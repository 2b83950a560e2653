/*
 * Lists the user's videos in a two-column grid, with pull-to-refresh and load-more both handled by
 * MyVideoRefreshListener. Each load launches LoadMyVideosTask in the lifecycle scope, and the
 * adapter pages through this activity as its paging listener. onResume reloads the list every
 * time, and shows the loading indicator only while the adapter is empty. A tap routes the item by
 * its template status to the preview, to the editor, or to a toast.
 */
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
import app.base.PagingListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import toast.ToastUtils;

import app.cast.list.CodecFactory;

import app.ui.common.BaseListAdapter;
import app.ui.common.ItemFactory;

import app.ui.callback.MultiKindListAdapter;

import app.bundle.MyVideoRefreshListener;
import app.bundle.MyVideoViewProvider;
import app.bundle.LoadMyVideosTask;

public final class MyVideoActivity extends BaseActivity implements OnItemClickListener, PagingListener {
    public static final int FIRST_PAGE = 0;
    public final Lazy recyclerView;
    public final Lazy refreshLayout;
    public final Lazy authRepository;
    public MultiKindListAdapter videoAdapter;
    /**
     * Starts at 1 in the constructor.
     */
    public int pageNum;
    public final int pageSize;

    public MyVideoActivity() {
        this.recyclerView = LazyKt.lazy(new MyVideoViewProvider(this, 0));
        this.refreshLayout = LazyKt.lazy(new MyVideoViewProvider(this, 1));

        this.authRepository = LazyKt.lazy(ItemFactory.MY_VIDEO_AUTH_REPOSITORY);
        this.pageSize = 20;
        this.pageNum = 1;
    }

    @Override
    public final int getLayoutId() { return R.layout.activity_my_video; }

    @Override
    public final void initData() { }

    @Override
    public final void initView() {
        MultiKindListAdapter adapter = new MultiKindListAdapter(this, 4);
        videoAdapter = adapter;
        adapter.setOnItemClickListener(this);
        // The adapter calls back into this activity both for item clicks and for paging, and
        // onDestroy clears both links again.
        adapter.refreshListeners();
        adapter.pagingListener = this;
        RecyclerView listView = (RecyclerView) recyclerView.getValue();
        if (listView != null) {
            listView.setLayoutManager(new GridLayoutManager(this, 2));
            listView.setAdapter(videoAdapter);
        }
        SmartRefreshLayout refreshView = getRefreshLayout();
        if (refreshView != null) {
            refreshView.setOnRefreshListener(new MyVideoRefreshListener(this));
        }

        SmartRefreshLayout layout = getRefreshLayout();
        if (layout != null) {
            layout.setOnLoadMoreListener(new MyVideoRefreshListener(this));
        }
    }

    public final SmartRefreshLayout getRefreshLayout() { return (SmartRefreshLayout) this.refreshLayout.getValue(); }

    public final void loadVideos(boolean withLoading) {
        if (withLoading) {
            showLoading("");
        }
        // The task runs in the lifecycle scope, so it is cancelled when the activity is destroyed;
        // withLoading is passed on to it.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadMyVideosTask(this, withLoading));
    }

    @Override
    public final void onItemClick(int position) {
        MultiKindListAdapter adapter = videoAdapter;
        TemplateModel model = null;
        if (adapter != null) {
            model = (TemplateModel) adapter.getItem(position);
        }
        if (model != null) {
            String status = model.getTemplate_status();
            // "COMPLETE".equals(status) is safe when status is null; a null or unknown status
            // reaches the final branch and shows a toast.
            if ("COMPLETE".equals(status)) {

                // The model is posted on the "videoModel" channel before the preview opens, so the
                // posting happens first.
                LiveEventBus.get("videoModel").post(model);
                CodecFactory.openVideoPreview(this, model.getTemplate_id());
            } else if ("IN_PROGRESS".equals(status)) {
                AIEditActivity.start(this, model.getTemplate_id());
            } else {
                ToastUtils.show("视频合成中");
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Detaching the adapter from the RecyclerView and clearing its listeners means neither the
        // view nor the adapter still points back at this activity.
        RecyclerView listView = (RecyclerView) recyclerView.getValue();
        if (listView != null) {
            listView.setAdapter(null);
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
        // A missing adapter counts as size 0. An empty list gives loadVideos(true), which shows
        // the loading indicator, while a list of 5 items gives loadVideos(false), which reloads
        // quietly.
        loadVideos((adapter != null ? adapter.size() : 0) <= 0);
    }
}
