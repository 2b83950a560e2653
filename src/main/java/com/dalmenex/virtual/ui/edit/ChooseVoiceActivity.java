/*
 * Lists voices in a two-column grid with pull-to-refresh and load-more, lets the user preview each
 * voice's audio, and returns the chosen voice by posting it on the "chooseVoiceModel" event bus
 * key before finishing. Page loads run as coroutines in the lifecycle scope, and the latest job is
 * kept in loadJob so that a new load or onDestroy can cancel it. One MediaPlayer is created on the
 * first preview and then reused. The adapter's selected position marks the row that is playing,
 * with -1 meaning none. Playback stops, and that position is cleared, on onPause, on onDestroy or
 * on a second tap on the same row.
 */
package com.dalmenex.virtual.ui.edit;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.base.ClickHandler;
import androidx.recyclerview.widget.DefaultItemAnimator;
import app.base.OnItemClickListener;

import app.edit.adapter.VoiceListAdapter;

import app.edit.callbacks.ChooseVoiceViewLookup;
import app.edit.callbacks.CompletionHandler;
import app.edit.callbacks.PreparedStartListener;
import app.edit.callbacks.VoiceErrorListener;
import app.edit.callbacks.VoicePageLoader;
import app.edit.callbacks.VoiceListRefreshListener;
import app.edit.callbacks.VoiceTypeLoader;

import app.ui.common.ItemFactory;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.VoiceModel;
import com.dalmenex.virtual.widget.StatusLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

import popup.MenuItem;

import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Lazy;

import app.network.VideoRepository;
import com.dalmenex.virtual.net.ServerSetting;

public final class ChooseVoiceActivity extends BaseActivity implements OnItemClickListener {
    public static final int defaultPosition = 0;
    public VoiceListAdapter voiceAdapter;
    public MediaPlayer mediaPlayer = null;
    /**
     * Each lazy view or repository is built on its first getValue and then cached, so repeated
     * getters return the same object. The integer passed to ChooseVoiceViewLookup selects which
     * view it resolves.
     */
    public final Lazy<VideoRepository> repository = LazyKt.lazy(ItemFactory.CHOOSE_VOICE_REPOSITORY);
    public final Lazy statusLayoutLazy = LazyKt.lazy(new ChooseVoiceViewLookup(this, 2));
    public final Lazy refreshLayout = LazyKt.lazy(new ChooseVoiceViewLookup(this, 1));
    public final Lazy filterButton = LazyKt.lazy(new ChooseVoiceViewLookup(this, 0));
    public ArrayList filterTabs;
    public int pageNumber = 1;
    public final int pageSize = 20;
    public String keyword = "";
    /**
     * Holds the most recent load coroutine; it is replaced on every loadVoices call and cancelled
     * in onDestroy.
     */
    public Job loadJob = null;
    public boolean hasMore = true;
    public boolean isLoading = false;

    @Override
    public final void onItemChildClick(RecyclerView rv, View view, int position) {
        try {
            if (view == null) {
                return;
            }
            // Only the preview and use buttons are registered in initView; any other id falls
            // through to default and does nothing.
            switch (view.getId()) {
                case R.id.btn_try_listen:
                    // The preview button toggles. Tapping it on a row that is not selected starts
                    // streaming that row, and tapping it on the selected row again stops playback.
                    if (this.voiceAdapter.getSelectedPosition() != position) {
                        String absoluteUrl = ServerSetting.redirect("https://work.voiceapp.example" + ((VoiceModel) this.voiceAdapter.getItem(position)).getVoice_url());
                        // The player and its three listeners are set up only once; later previews
                        // reuse the same instance.
                        if (this.mediaPlayer == null) {
                            this.mediaPlayer = new MediaPlayer();
                            this.mediaPlayer.setOnPreparedListener(new PreparedStartListener(0));
                            this.mediaPlayer.setOnCompletionListener(new CompletionHandler(0, this));
                            this.mediaPlayer.setOnErrorListener(new VoiceErrorListener(0, this));
                        }
                        // reset returns the player to the idle state, which setDataSource
                        // requires, whether the player was playing, stopped or had finished a
                        // previous clip.
                        this.mediaPlayer.reset();
                        this.mediaPlayer.setDataSource(absoluteUrl);
                        // prepareAsync returns at once; the ready player is handed to the prepared
                        // listener registered above.
                        this.mediaPlayer.prepareAsync();
                        // The new row and the previously selected one are both rebound, so only
                        // one row shows as playing. For example, moving from row 3 to row 5
                        // refreshes 5 and then 3; a previous value of -1 refreshes only the new
                        // row.
                        int selectedPosition = this.voiceAdapter.getSelectedPosition();
                        this.voiceAdapter.setSelectedPosition(position);
                        this.voiceAdapter.notifyItemChanged(position);
                        if (selectedPosition != -1) {
                            this.voiceAdapter.notifyItemChanged(selectedPosition);
                        }
                    } else if (this.mediaPlayer != null) {
                        this.mediaPlayer.stop();
                        resetPlayingState();
                    }
                    return;
                case R.id.btn_user:
                    // EditTextActivity observes this key and takes the posted model as its voice;
                    // the picker then closes.
                    LiveEventBus.get("chooseVoiceModel").post((VoiceModel) this.voiceAdapter.getItem(position));
                    finish();
                    return;
                default:
                    return;
            }
        } catch (Throwable throwable) {
            // setDataSource can throw a checked IOException, which is rethrown unchecked rather
            // than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    public final void resetPlayingState() {
        int selectedPosition = this.voiceAdapter.getSelectedPosition();
        // Clears the selection without touching the player; the callers shown stop the player
        // first.
        this.voiceAdapter.setSelectedPosition(-1);
        if (selectedPosition != -1) {
            this.voiceAdapter.notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Job job = this.loadJob;
        if (job != null) {
            // Cancels a page load that is still in flight before the player is released.
            job.cancel((CancellationException) null);
        }
        // stop followed by release frees the player's native resources. Nulling the field makes a
        // later preview build a new player instead of using the released one.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stopping on pause and clearing the selection means no row still shows as playing when
        // the user returns. The next preview resets the stopped player before reusing it.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            resetPlayingState();
        }
    }

    @Override
    public final void initData() {
        // The three filter tabs are built from string resources in a fixed order: all, custom,
        // general.
        MenuItem[] tabs = new MenuItem[3];
        String allTab = getString(R.string.filter_tab_all);
        tabs[0] = new MenuItem(allTab, null, 6);
        String customTab = getString(R.string.filter_tab_custom);
        tabs[1] = new MenuItem(customTab, null, 6);
        String generalTab = getString(R.string.filter_tab_general);
        tabs[2] = new MenuItem(generalTab, null, 6);
        this.filterTabs = CollectionsKt.arrayListOf(tabs);
        // Voice types load in a separate coroutine whose job is not stored, so loadVoices never
        // cancels it. The first page load starts right after.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VoiceTypeLoader(this));
        loadVoices(true);
    }

    @Override
    public final void initView() {
        this.voiceAdapter = new VoiceListAdapter(this, 1);
        this.voiceAdapter.setOnItemChildClickListener(R.id.btn_try_listen, this);
        this.voiceAdapter.setOnItemChildClickListener(R.id.btn_user, this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_view);
        if (recyclerView != null) {
            // The grid has two columns. Disabling motion event splitting keeps a multi-finger
            // touch from reaching two grid cells at once.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(this.voiceAdapter);
            recyclerView.setMotionEventSplittingEnabled(false);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        SmartRefreshLayout refreshView = (SmartRefreshLayout) this.refreshLayout.getValue();
        if (refreshView != null) {
            // The same refresh layout takes both the refresh listener and the load-more listener,
            // each a new VoiceListRefreshListener bound to this activity.
            refreshView.setOnRefreshListener(new VoiceListRefreshListener(this));
        }
        SmartRefreshLayout loadMoreLayout = (SmartRefreshLayout) this.refreshLayout.getValue();
        if (loadMoreLayout != null) {
            loadMoreLayout.setOnLoadMoreListener(new VoiceListRefreshListener(this));
        }
        TextView filterView = (TextView) this.filterButton.getValue();
        if (filterView != null) {
            filterView.setOnClickListener(new ClickHandler(1, this));
        }
    }

    public final SmartRefreshLayout getRefreshLayout() {
        return (SmartRefreshLayout) this.refreshLayout.getValue();
    }

    public final StatusLayout getStatusLayout() {
        return (StatusLayout) this.statusLayoutLazy.getValue();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_choose_voice;
    }

    public final void loadVoices(boolean isRefresh) {
        // A load already flagged as running is cancelled, so only the newer request keeps going.
        if (this.isLoading && this.loadJob != null) {
            this.loadJob.cancel(new CancellationException());
        }
        // Only a refresh switches the status layout to loading; a load-more leaves it as it is.
        if (isRefresh) {
            StatusLayout statusLayout = getStatusLayout();
            if (statusLayout != null) {
                statusLayout.showLoading();
            }
        }
        this.loadJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VoicePageLoader(this));
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so the original throwable propagates
        // unchanged. The declared return type only lets callers write throw.
        throw (T) thrown;
    }
}
