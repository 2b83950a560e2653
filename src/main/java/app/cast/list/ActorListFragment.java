/*
 * Shows a paged two-column grid of actors and reloads it on refresh, load-more, filter or search
 * events. onViewInflated builds the adapter and attaches ActorRefreshListener for pull-to-refresh
 * and load-more. When the constructor flags allow it, it also subscribes FilterChangeHandler to
 * the filter-tab and keyword event channels. Those callers change the shared paging and filter
 * fields (pageIndex, filter, filterType, filterAll, searchKeyword) and then call loadData.
 * loadData launches ActorListLoader in the lifecycle scope and keeps its Job, so a newer load or
 * onDestroy can cancel it. Tapping an item opens the edit screen for that actor.
 */
package app.cast.list;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.ActorModel;
import com.dalmenex.virtual.ui.edit.AIEditActivity;
import com.dalmenex.virtual.ui.main.MainActivity;
import com.dalmenex.virtual.widget.StatusLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.BaseActivity;
import app.base.BaseHostFragment;
import app.base.OnItemClickListener;

import app.cast.load.TabModel;

import app.flow.countdown.LiveEventObserver;


import app.ui.callback.MultiKindListAdapter;
import app.ui.callback.DispatchLambda;

import app.ui.common.ItemFactory;
import app.network.VideoRepository;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class ActorListFragment extends BaseHostFragment<MainActivity> implements OnItemClickListener {

    /**
     * Set only by the constructor; when false, onViewInflated skips the filter-tab or keyword
     * subscription respectively, so the list never reacts to that event channel.
     */
    public final boolean filterEnabled;
    public final boolean queryEnabled;
    public final Lazy repositoryLazy;
    public final Lazy statusLayoutLazy;
    public final Lazy refreshLayoutLazy;
    public MultiKindListAdapter actorAdapter;
    /**
     * Current filter tab; null until onViewInflated sets the all tab, and onResume posts it only
     * once it is set.
     */
    public TabModel filter;
    public boolean filterAll;
    public String filterType;
    public String searchKeyword;
    /**
     * One-based page number: refresh and every filter or keyword change reset it to 1, and
     * load-more increments it before calling loadData.
     */
    public int pageIndex;
    public final int pageSize;
    /**
     * loadData reads this to decide whether the stored loadJob is still running and must be
     * cancelled; it is not assigned in this class.
     */
    public boolean loading;
    public Job loadJob;

    public ActorListFragment() {
        this(false, false);
    }

    public ActorListFragment(boolean filterEnabled, boolean queryEnabled) {
        this.filterEnabled = filterEnabled;
        this.queryEnabled = queryEnabled;
        // The lookups run on first access and the Lazy keeps whatever they return, so
        // getRefreshLayout and getStatusLayout should first be called after the view exists.
        this.repositoryLazy = LazyKt.lazy(ItemFactory.ACTOR_LIST_REPOSITORY);
        this.statusLayoutLazy = LazyKt.lazy(new ActorListViewLookup(this, 1));
        this.refreshLayoutLazy = LazyKt.lazy(new ActorListViewLookup(this, 0));
        // The initial state is page 1, no type filter and an empty keyword; the filter handlers
        // compare against these fields and reset them.
        this.pageIndex = 1;
        this.pageSize = 20;
        this.filterType = "";
        this.filterAll = true;
        this.searchKeyword = "";
    }

    @Override
    public final void onViewInflated() {
        // Starts on the all tab (index 0), which matches the filterAll and empty filterType set in
        // the constructor.
        this.filter = new TabModel(getString(R.string.filter_tab_all), 0);
        BaseActivity host = this.host;
        Intrinsics.checkNotNull(host);
        actorAdapter = new MultiKindListAdapter(host, 3);
        actorAdapter.setOnItemClickListener(this);
        View listView = findViewById(R.id.list_view);
        Intrinsics.checkNotNull(listView);
        RecyclerView recyclerView = (RecyclerView) listView;
        // Two items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(host, 2));
        if (actorAdapter != null) {
            recyclerView.setAdapter(actorAdapter);
            // Stops one multi-touch gesture from being split across two grid cells, so two items
            // cannot be tapped at once.
            recyclerView.setMotionEventSplittingEnabled(false);
            SmartRefreshLayout refreshLayout = getRefreshLayout();
            if (refreshLayout != null) {
                // The same listener type handles both gestures: refresh resets to page 1 and
                // load-more advances the page.
                refreshLayout.setOnRefreshListener(new ActorRefreshListener(this));
            }
            SmartRefreshLayout refreshLayout2 = getRefreshLayout();
            if (refreshLayout2 != null) {
                refreshLayout2.setOnLoadMoreListener(new ActorRefreshListener(this));
            }
            if (this.filterEnabled) {
                FilterChangeHandler handler = new FilterChangeHandler(this, 0);
                LiveEventObserver observer = new LiveEventObserver(1, handler);

                // Subscribed with this fragment as lifecycle owner, so delivery follows the
                // fragment's lifecycle and the observer is removed when the fragment is destroyed.
                Observable observable = LiveEventBus.get("actorFilterPost");
                Intrinsics.checkNotNullExpressionValue(observable, "get<EVENT>(tag)");

                observable.observe(this, observer);
            }
            if (this.queryEnabled) {
                // Kind 1 makes the handler treat incoming events as search keywords rather than
                // filter tabs.
                FilterChangeHandler queryHandler = new FilterChangeHandler(this, 1);
                LiveEventObserver queryObserver = new LiveEventObserver(1, queryHandler);

                Observable queryObservable = LiveEventBus.get("actorValueQuery2");
                Intrinsics.checkNotNullExpressionValue(queryObservable, "get<EVENT>(tag)");

                queryObservable.observe(this, queryObserver);
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("actorAdapter");
            throw null;
        }
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.fragment_figure;
    }

    @Override
    public final void onFirstStart() {
        loadData(true);
    }

    /**
     * showLoading chooses whether the status view switches to loading first. This is true for the first load
     * and for filter or search changes, and false for refresh and load-more.
     */
    public final void loadData(boolean showLoading) {
        // A previous load that is still running is cancelled first, so its results cannot land
        // after those of the newer page, filter or keyword.
        if (loading) {
            Job job = loadJob;
            if (job != null) {
                job.cancel(new CancellationException());
            }
        }
        if (showLoading) {
            StatusLayout statusLayout = this.getStatusLayout();
            if (statusLayout != null) {
                statusLayout.showLoading();
            }
        }
        // Launched in the fragment's lifecycle scope, so the coroutine also ends when that
        // lifecycle is destroyed; the Job is kept for the explicit cancels above and in onDestroy.
        loadJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActorListLoader(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-posts the current tab each time the fragment resumes, so observers of
        // filterTitleObserve can show this list's filter; before onViewInflated the filter is null
        // and nothing is posted.
        TabModel tabModel = this.filter;
        if (tabModel != null) {
            LiveEventBus.get("filterTitleObserve").post(tabModel);
        }
    }

    @Override
    public final void onItemClick(int position) {
        MultiKindListAdapter actorAdapterWrapper = actorAdapter;
        if (actorAdapterWrapper != null) {
            // Items are expected to be ActorModel; any other type at this position makes the cast
            // below throw ClassCastException.
            Object item = actorAdapterWrapper.getItem(position);

            ActorModel actor = (ActorModel) item;

            Context context = this.requireContext();
            Intrinsics.checkNotNullParameter(actor, "actorItem");
            AIEditActivity.start(context, null, new DispatchLambda(1, actor));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("actorAdapter");
            throw null;
        }
    }

    public final SmartRefreshLayout getRefreshLayout() {
        return (SmartRefreshLayout) refreshLayoutLazy.getValue();
    }

    public final StatusLayout getStatusLayout() {
        return (StatusLayout) statusLayoutLazy.getValue();
    }

    /** The repository the loader reads the actor pages from. */
    public final VideoRepository videoRepository() {
        return (VideoRepository) repositoryLazy.getValue();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Job job = loadJob;
        if (job != null) {
            // Cancels any load still in flight, with no cause, when the fragment is destroyed.
            job.cancel(null);
        }
    }
}
