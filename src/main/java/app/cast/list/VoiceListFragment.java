/*
 * Shows voice entries in a two-column grid that loads in pages, refreshes on pull and loads more
 * on scroll. Each load runs as a coroutine in the fragment's lifecycle scope. Filter and query
 * events from LiveEventBus re-drive the list when the matching constructor flags are set. Tapping
 * an item's listen button previews its audio through one shared MediaPlayer, and the adapter's
 * selected position marks the playing row. That player is stopped on pause, before each reload and
 * on a second tap, and released only in onDestroy(). Tapping an item's user button opens
 * AIEditActivity for that voice.
 */
package app.cast.list;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.VoiceModel;
import com.dalmenex.virtual.net.ServerSetting;
import com.dalmenex.virtual.ui.edit.AIEditActivity;
import com.dalmenex.virtual.ui.main.MainActivity;
import com.dalmenex.virtual.widget.StatusLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.BaseActivity;
import app.base.BaseHostFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import app.base.OnItemClickListener;
import app.ui.callback.DispatchLambda;
import app.edit.callbacks.CompletionHandler;
import app.edit.callbacks.PreparedStartListener;
import app.edit.callbacks.VoiceErrorListener;
import app.edit.adapter.VoiceListAdapter;
import app.cast.load.TabModel;
import app.flow.countdown.LiveEventObserver;

import app.ui.common.ItemFactory;
import app.network.VideoRepository;
import kotlinx.coroutines.Job;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.concurrent.CancellationException;

public final class VoiceListFragment extends BaseHostFragment<MainActivity> implements OnItemClickListener {
    public static final int DEFAULT_FILTER_INDEX = 0;
    /**
     * Set only by the constructor. It decides in onViewInflated() whether the fragment subscribes
     * to "voiceFilterPost".
     */
    public final boolean filterEnabled;
    /**
     * Set only by the constructor. It decides whether the fragment subscribes to
     * "voiceValueQuery2".
     */
    public final boolean queryEnabled;
    public final Lazy repositoryLazy;
    public final Lazy statusLayoutLazy;
    public final Lazy refreshLayoutLazy;
    /**
     * Starts at 1 in the constructor. This class never changes it.
     */
    public int page;
    public final int pageSize;
    /**
     * The filter state starts as an empty type with filterAll true. The search keyword also starts
     * empty.
     */
    public String filterType;
    public boolean filterAll;
    /**
     * Read by loadVoices() to decide whether the previous loadJob must be cancelled. This class
     * never sets it.
     */
    public boolean loading;
    /**
     * Created in onViewInflated(). resetPlayingState() and the click handler dereference it
     * without a null check, so they rely on the view already being inflated.
     */
    public VoiceListAdapter voiceAdapter;
    public TabModel filterTab;
    public String searchKeyword;
    public Job loadJob;
    /**
     * Stays null until the first preview tap, and is set back to null in onDestroy().
     */
    public MediaPlayer mediaPlayer;

    @Override
    public final int getLayoutRes() {
        return R.layout.fragment_voice;
    }

    public VoiceListFragment() {
        // The no-argument form turns off both the filter and the query subscriptions.
        this(false, false);
    }

    /**
     * With filterEnabled the fragment listens on "voiceFilterPost", and with queryEnabled on
     * "voiceValueQuery2". Paging starts at page 1 with 20 items per page.
     */
    public VoiceListFragment(boolean filterEnabled, boolean queryEnabled) {
        this.filterEnabled = filterEnabled;
        this.queryEnabled = queryEnabled;
        repositoryLazy = LazyKt.lazy(ItemFactory.VOICE_LIST_REPOSITORY);
        // The views are looked up lazily, on the first getValue(). Because the lookups can return
        // null, the callers check for null before using them.
        statusLayoutLazy = LazyKt.lazy(new VoiceViewLookup(this, 1));
        refreshLayoutLazy = LazyKt.lazy(new VoiceViewLookup(this, 0));
        page = 1;
        pageSize = 20;
        filterType = "";
        filterAll = true;
        searchKeyword = "";
    }

    @Override
    public final void onFirstStart() {
        loadVoices(true);
    }

    @Override
    public final void onViewInflated() {
        String string = getString(R.string.filter_tab_all);
        // Kept so that onResume() can post this "all" tab label each time the fragment comes back.
        filterTab = new TabModel(string, 1);
        BaseActivity host = this.host;
        voiceAdapter = new VoiceListAdapter(host, 1);
        // Both child buttons route to onItemChildClick(), which tells them apart by view id.
        voiceAdapter.setOnItemChildClickListener(R.id.btn_try_listen, this);
        voiceAdapter.setOnItemChildClickListener(R.id.btn_user, this);
        View view = findViewById(R.id.list_view);
        RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new GridLayoutManager(host, 2));
        recyclerView.setAdapter(voiceAdapter);
        // Turns off multi-touch splitting across children, so two grid items cannot be tapped at
        // the same moment.
        recyclerView.setMotionEventSplittingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        SmartRefreshLayout refreshLayout = getRefreshLayout();
        if (refreshLayout != null) {
            // The same listener class handles refresh here and load-more below, with a separate
            // instance for each.
            refreshLayout.setOnRefreshListener(new VoiceRefreshListener(this));
        }
        SmartRefreshLayout refreshLayout2 = getRefreshLayout();
        if (refreshLayout2 != null) {
            refreshLayout2.setOnLoadMoreListener(new VoiceRefreshListener(this));
        }
        // The subscription uses this fragment as its lifecycle owner, so it ends when the fragment
        // is destroyed.
        if (filterEnabled) {
            VoiceChangeHandler handler = new VoiceChangeHandler(this, 0);
            LiveEventObserver observer = new LiveEventObserver(1, handler);
            Observable observable = LiveEventBus.get("voiceFilterPost");
            observable.observe(this, observer);
        }
        if (queryEnabled) {
            VoiceChangeHandler handler = new VoiceChangeHandler(this, 1);
            LiveEventObserver observer = new LiveEventObserver(1, handler);
            Observable observable = LiveEventBus.get("voiceValueQuery2");
            observable.observe(this, observer);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        TabModel tabModel = this.filterTab;
        // filterTab is null until onViewInflated() has run. In that case nothing is posted.
        if (tabModel != null) {
            Observable observable = LiveEventBus.get("filterTitleObserve");
            observable.post(tabModel);
        }
    }

    public final void loadVoices(boolean showLoading) {
        // A job that is still running is cancelled only while loading is true. A finished job is
        // left alone, and loadJob is replaced below either way.
        if (loading) {
            Job job = loadJob;
            if (job != null) {
                job.cancel(new CancellationException());
            }
        }
        // Stops any preview first, because the list it belongs to is about to be reloaded.
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            resetPlayingState();
        }
        if (showLoading) {
            StatusLayout statusLayout = getStatusLayout();
            if (statusLayout != null) {
                statusLayout.showLoading();
            }
        }
        // The loader runs in the fragment's lifecycle scope, and its Job is kept so later calls
        // and onDestroy() can cancel it.
        loadJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VoiceListLoader(this));
    }

    /**
     * Clears the selection, using -1 to mean that nothing is playing. Example: if position 4 was
     * selected, it becomes -1 and row 4 is redrawn. If nothing was selected, nothing is redrawn.
     */
    public final void resetPlayingState() {
        VoiceListAdapter voiceAdapter = this.voiceAdapter;
        int selectedPosition = voiceAdapter.getSelectedPosition();
        voiceAdapter.setSelectedPosition(-1);
        if (selectedPosition != -1) {
            voiceAdapter.notifyItemChanged(selectedPosition);
        }
    }

    public final SmartRefreshLayout getRefreshLayout() {
        return (SmartRefreshLayout) this.refreshLayoutLazy.getValue();
    }

    public final StatusLayout getStatusLayout() {
        return (StatusLayout) this.statusLayoutLazy.getValue();
    }

    /** The repository the loader reads the voice pages from. */
    public final VideoRepository videoRepository() {
        return (VideoRepository) repositoryLazy.getValue();
    }

    @Override
    public final void onItemChildClick(RecyclerView recyclerView, View view, int position) {
        // Any Throwable, including checked ones from setDataSource, is rethrown unchecked through
        // sneakyThrow.
        try {
            if (view == null) {
                return;
            }
            if (view.getId() == R.id.btn_try_listen) {
                VoiceListAdapter voiceAdapter = this.voiceAdapter;
                // A second tap on the row that is already playing stops the preview instead of
                // restarting it.
                if (voiceAdapter.getSelectedPosition() == position) {
                    MediaPlayer mediaPlayer = this.mediaPlayer;
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        resetPlayingState();
                    }
                } else {
                    // The address is a fixed base plus the item's voice_url, passed through
                    // ServerSetting.redirect.
                    String voiceUrl = ServerSetting.redirect("https://media.example" + ((VoiceModel) voiceAdapter.getItem(position)).getVoice_url());
                    // The player is created once and its listeners are attached only here. Later
                    // taps reuse it until onDestroy() releases it.
                    if (this.mediaPlayer == null) {
                        this.mediaPlayer = new MediaPlayer();
                        this.mediaPlayer.setOnPreparedListener(new PreparedStartListener(3));
                        this.mediaPlayer.setOnCompletionListener(new CompletionHandler(3, this));
                        this.mediaPlayer.setOnErrorListener(new VoiceErrorListener(3, this));
                    }
                    // setDataSource is only valid on a MediaPlayer in its idle state. reset()
                    // returns the reused player there, whatever clip it held before.
                    this.mediaPlayer.reset();
                    this.mediaPlayer.setDataSource(voiceUrl);
                    // This returns at once. The listeners attached above handle preparation,
                    // completion and errors.
                    this.mediaPlayer.prepareAsync();
                    // Example: if row 2 was playing and row 5 is tapped, the selection becomes 5,
                    // and rows 5 and 2 are both redrawn.
                    int selectedPosition = voiceAdapter.getSelectedPosition();
                    voiceAdapter.setSelectedPosition(position);
                    voiceAdapter.notifyItemChanged(position);
                    if (selectedPosition != -1) {
                        voiceAdapter.notifyItemChanged(selectedPosition);
                    }
                }
            } else if (view.getId() == R.id.btn_user) {
                VoiceModel voiceModel = (VoiceModel) this.voiceAdapter.getItem(position);
                Context context = requireContext();
                // Starts the editor, passing no second argument and a DispatchLambda that wraps
                // the tapped voice model.
                AIEditActivity.start(context, null, new DispatchLambda(2, voiceModel));
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Stops the preview but keeps the player for reuse. Only onDestroy() releases it.
     */
    @Override
    public final void onPause() {
        super.onPause();
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            resetPlayingState();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Job job = loadJob;
        if (job != null) {
            // The lifecycle scope cancels its coroutines on destroy as well. This explicit cancel
            // acts on the stored job directly.
            job.cancel(null);
        }
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // release() frees the player's native resources. Setting the field to null afterwards
            // makes a later tap build and wire a new player.
            mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    // Rethrows checked exceptions (such as the IOException of setDataSource) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
