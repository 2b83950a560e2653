/*
 * Shows a two-column grid of voices that the user can preview and pick from, filtered to all
 * voices, customized ones, or one voice type. initData also observes the sticky
 * "chooseWorkListData" event, while updateList either refilters voiceList or starts the load
 * coroutine, and applyFilter copies the matching subset of voiceList into voiceAdapter. The
 * adapter's playing position (-1 for none) and one lazily created MediaPlayer together track which
 * row is previewing, and pausing or destroying the screen stops it. Tapping an item's user button
 * posts its VoiceModel on "chooseWorkVoiceModel" and closes the screen.
 */
package com.dalmenex.virtual.ui.works;

import app.edit.adapter.VoiceListAdapter;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.base.ClickHandler;
import app.base.BaseAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import app.base.OnItemClickListener;

import app.ui.callback.DispatchLambda;

import app.ui.works.ChooseActivityViewLazy;
import app.ui.works.LoadVoiceListCoroutine;
import app.ui.works.LoadVoiceTypesCoroutine;

import kotlin.collections.CollectionsKt;

import com.dalmenex.virtual.api.model.VoiceModel;
import com.dalmenex.virtual.widget.StatusLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.bundle.ServiceFactory;
import app.net.VoiceRepository;

import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import app.flow.countdown.LiveEventObserver;

import app.edit.callbacks.CompletionHandler;
import app.edit.callbacks.PreparedStartListener;
import app.edit.callbacks.VoiceErrorListener;

import popup.MenuItem;

import app.ui.common.BaseListAdapter;

import app.input.CallbackDispatcher;

import kotlin.jvm.internal.Intrinsics;
import com.dalmenex.virtual.net.ServerSetting;

public final class ChooseWorkVoiceActivity extends BaseActivity implements OnItemClickListener {
    public static final int INITIAL_FILTER_INDEX = 0;
    /**
     * Filter menu entries built in initData, with the all tab first and the custom tab second.
     */
    public ArrayList filterTabs;
    public MediaPlayer mediaPlayer;
    public VoiceListAdapter voiceAdapter;
    /**
     * Empty means no filter, "custom" keeps customized voices, and applyFilter reads any other
     * value as a numeric voice type id.
     */
    public String filterType = "";
    /**
     * Full unfiltered list; while it stays empty, updateList starts the load coroutine instead of
     * refiltering.
     */
    public List voiceList = new ArrayList();
    /**
     * Built by the factory on the first getValue call, not when the activity is constructed.
     */
    public final Lazy<VoiceRepository> repository = LazyKt.lazy(ServiceFactory.VOICE_REPOSITORY::createVoiceRepository);
    /**
     * Each view lazy is computed once, on its first getValue call, and every caller null-checks
     * the result.
     */
    public final Lazy filterButton = LazyKt.lazy(new ChooseActivityViewLazy(this, 0));
    public final Lazy statusLayoutLazy = LazyKt.lazy(new ChooseActivityViewLazy(this, 2));
    public final Lazy refreshLayout = LazyKt.lazy(new ChooseActivityViewLazy(this, 1));

    /**
     * Reads the old playing position before setting -1, so only that row is redrawn without its
     * playing marker; when nothing was playing (-1), no row is refreshed.
     */
    public final void clearPlayingState() {
        VoiceListAdapter voiceListAdapter = this.voiceAdapter;
        if (voiceListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("voiceAdapter");
            throw null;
        }
        int previousPosition = voiceListAdapter.getPlayingPosition();
        VoiceListAdapter voiceListAdapter2 = this.voiceAdapter;
        if (voiceListAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("voiceAdapter");
            throw null;
        }
        voiceListAdapter2.setPlayingPosition(-1);
        if (previousPosition != -1) {
            RecyclerView.Adapter adapter = this.voiceAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("voiceAdapter");
                throw null;
            }
            adapter.notifyItemChanged(previousPosition);
        }
    }

    @Override
    public final void onItemChildClick(RecyclerView recyclerView, View view, int position) {
        try {
            if (view == null) {
                return;
            }
            if (view.getId() == com.dalmenex.virtual.R.id.btn_try_listen) {
                VoiceListAdapter voiceListAdapter = this.voiceAdapter;
                if (voiceListAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("voiceAdapter");
                    throw null;
                }
                // Tapping the item that is playing stops it; any other item starts streaming its voice.
                if (voiceListAdapter.getPlayingPosition() == position) {
                    // If the positions match but no player exists yet, nothing happens and the
                    // marker stays as it is.
                    MediaPlayer mediaPlayer = this.mediaPlayer;
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        clearPlayingState();
                    }
                } else {
                    BaseListAdapter baseListAdapter = this.voiceAdapter;
                    if (baseListAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("voiceAdapter");
                        throw null;
                    }
                    // The item's voice_url is appended to a fixed base, and the result goes
                    // through ServerSetting.redirect before it is used.
                    String url = ServerSetting.redirect("https://files.example" + ((VoiceModel) baseListAdapter.getItem(position)).getVoice_url());
                    // One player is created on the first preview and reused for later ones, so its
                    // listeners are attached only here.
                    if (this.mediaPlayer == null) {
                        MediaPlayer mediaPlayer2 = new MediaPlayer();
                        this.mediaPlayer = mediaPlayer2;
                        mediaPlayer2.setOnPreparedListener(new PreparedStartListener(4));
                        MediaPlayer mediaPlayer3 = this.mediaPlayer;
                        Intrinsics.checkNotNull(mediaPlayer3);
                        mediaPlayer3.setOnCompletionListener(new CompletionHandler(4, this));
                        MediaPlayer mediaPlayer4 = this.mediaPlayer;
                        Intrinsics.checkNotNull(mediaPlayer4);
                        mediaPlayer4.setOnErrorListener(new VoiceErrorListener(4, this));
                    }
                    MediaPlayer mediaPlayer5 = this.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer5);
                    // reset returns the player to the idle state that setDataSource requires, from
                    // any state, including after a stop or a finished clip.
                    mediaPlayer5.reset();
                    MediaPlayer mediaPlayer6 = this.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer6);
                    mediaPlayer6.setDataSource(url);
                    MediaPlayer mediaPlayer7 = this.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer7);
                    // prepareAsync returns at once instead of blocking the UI thread while the
                    // stream buffers; the listeners set above respond when preparation completes
                    // or fails.
                    mediaPlayer7.prepareAsync();
                    VoiceListAdapter voiceListAdapter2 = this.voiceAdapter;
                    if (voiceListAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("voiceAdapter");
                        throw null;
                    }
                    // Example: with row 2 playing and row 5 tapped, playingPosition becomes 5 and
                    // both rows 5 and 2 are redrawn, so only one shows as playing.
                    int previousPosition = voiceListAdapter2.getPlayingPosition();
                    VoiceListAdapter voiceListAdapter3 = this.voiceAdapter;
                    if (voiceListAdapter3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("voiceAdapter");
                        throw null;
                    }
                    voiceListAdapter3.setPlayingPosition(position);
                    RecyclerView.Adapter adapter = this.voiceAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("voiceAdapter");
                        throw null;
                    }
                    adapter.notifyItemChanged(position);
                    if (previousPosition != -1) {
                        RecyclerView.Adapter adapter2 = this.voiceAdapter;
                        if (adapter2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("voiceAdapter");
                            throw null;
                        }
                        adapter2.notifyItemChanged(previousPosition);
                    }
                }
            } else if (view.getId() == com.dalmenex.virtual.R.id.btn_user) {
                BaseListAdapter baseListAdapter2 = this.voiceAdapter;
                if (baseListAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("voiceAdapter");
                    throw null;
                }
                VoiceModel voiceModel = (VoiceModel) baseListAdapter2.getItem(position);
                LiveEventBus.get("chooseWorkVoiceModel").post(voiceModel);
                // The picked voice leaves through the event bus rather than an activity result,
                // and only then does the screen close.
                finish();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void onDestroy() {
        // release frees the player's native resources, and nulling the field makes the next
        // preview build a fresh player.
        super.onDestroy();
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            Intrinsics.checkNotNull(mediaPlayer);
            mediaPlayer.stop();
            mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    @Override
    public final void onPause() {
        // Playback stops when the screen leaves the foreground, but the player is kept, because
        // the reset before the next preview makes it usable again.
        super.onPause();
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            clearPlayingState();
        }
    }

    @Override
    public final void initData() {
        // The type load runs in the lifecycle scope, so it is cancelled if the activity is
        // destroyed first.
        String allTab = getString(com.dalmenex.virtual.R.string.filter_tab_all);
        String customTab = getString(com.dalmenex.virtual.R.string.filter_tab_custom);
        this.filterTabs = CollectionsKt.arrayListOf(new MenuItem(allTab, null, 6), new MenuItem(customTab, null, 6));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadVoiceTypesCoroutine(this));
        Observable observable = LiveEventBus.get("chooseWorkListData");
        // observeSticky delivers the last value posted on "chooseWorkListData" even if it was
        // posted before this screen subscribed, and it is bound to this activity's lifecycle.
        observable.observeSticky(this, new LiveEventObserver(2, new DispatchLambda(13, this)));
    }

    @Override
    public final void initView() {
        // The adapter must be created first, because every later use of voiceAdapter throws while
        // it is unset.
        this.voiceAdapter = new VoiceListAdapter(this, 1);
        this.voiceAdapter.setOnItemChildClickListener(com.dalmenex.virtual.R.id.btn_try_listen, this);
        BaseAdapter clickableAdapter = this.voiceAdapter;
        if (clickableAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("voiceAdapter");
            throw null;
        }
        clickableAdapter.setOnItemChildClickListener(com.dalmenex.virtual.R.id.btn_user, this);
        RecyclerView recyclerView = (RecyclerView) findViewById(com.dalmenex.virtual.R.id.list_view);
        if (recyclerView != null) {
            // Two columns; with motion-event splitting off, two fingers cannot tap two items at
            // the same time.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            VoiceListAdapter voiceListAdapter = this.voiceAdapter;
            if (voiceListAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("voiceAdapter");
                throw null;
            }
            recyclerView.setAdapter(voiceListAdapter);
            recyclerView.setMotionEventSplittingEnabled(false);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        // The refresh layout and the filter button may be absent from the layout, so each is
        // null-checked before it is wired.
        SmartRefreshLayout refreshLayout = getRefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new CallbackDispatcher(6, this));
        }
        TextView filterView = (TextView) this.filterButton.getValue();
        if (filterView != null) {
            filterView.setOnClickListener(new ClickHandler(10, this));
        }
    }

    @Override
    public final int getLayoutId() {
        return com.dalmenex.virtual.R.layout.activity_choose_work_voice;
    }

    public final SmartRefreshLayout getRefreshLayout() {
        return (SmartRefreshLayout) this.refreshLayout.getValue();
    }

    public final StatusLayout getStatusLayout() {
        return (StatusLayout) this.statusLayoutLazy.getValue();
    }

    /**
     * A non-empty cached list is only refiltered locally and no fetch happens. An empty list shows
     * the loading state and fetches through the coroutine, passing showError along.
     */
    public final void updateList(boolean showError) {
        if (this.voiceList.size() > 0) {
            applyFilter();
            SmartRefreshLayout refreshLayout = getRefreshLayout();
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(true);
                return;
            }
            return;
        }
        StatusLayout statusLayout = getStatusLayout();
        if (statusLayout != null) {
            statusLayout.showLoading();
        }
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadVoiceListCoroutine(this, showError));
    }

    /**
     * Replaces the adapter's items with the part of voiceList that matches filterType, then shows
     * the status layout if that part is empty and hides it otherwise.
     */
    public final void applyFilter() {
        if (this.filterType.length() == 0) {
            BaseListAdapter adapter = this.voiceAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("voiceAdapter");
                throw null;
            }
            adapter.setItems(this.voiceList);
        } else if (Intrinsics.areEqual(this.filterType, "custom")) {
            // Keeps only voices whose voice_customize flag is true.
            Iterable voices = this.voiceList;
            ArrayList customVoices = new ArrayList();
            for (Object voice : voices) {
                if (((VoiceModel) voice).getVoice_customize()) {
                    customVoices.add(voice);
                }
            }
            BaseListAdapter adapter = this.voiceAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("voiceAdapter");
                throw null;
            }
            // toList gives the adapter its own list, separate from the working ArrayList.
            adapter.setItems(CollectionsKt.toList(customVoices));
        } else {
            Iterable voices = this.voiceList;
            ArrayList typeVoices = new ArrayList();
            for (Object voice : voices) {
                Integer voiceTypeId = ((VoiceModel) voice).getVoice_type_id();
                // filterType must be a decimal integer here or parseInt throws; it is parsed once
                // per voice, so an empty voiceList never parses it. Example: with filterType "3",
                // a voice with type id 3 is kept, and one with a null or different id is dropped.
                int typeId = Integer.parseInt(this.filterType);
                if (voiceTypeId != null && voiceTypeId.intValue() == typeId) {
                    typeVoices.add(voice);
                }
            }
            BaseListAdapter adapter2 = this.voiceAdapter;
            if (adapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("voiceAdapter");
                throw null;
            }
            adapter2.setItems(CollectionsKt.toList(typeVoices));
        }
        BaseListAdapter adapter3 = this.voiceAdapter;
        if (adapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("voiceAdapter");
            throw null;
        }
        // A filter that matches nothing still replaces the old items, so the grid is emptied
        // before the status layout is shown.
        if (adapter3.size() <= 0) {
            StatusLayout statusLayout = getStatusLayout();
            if (statusLayout != null) {
                statusLayout.show();
                return;
            }
            return;
        }
        StatusLayout statusLayout2 = getStatusLayout();
        if (statusLayout2 != null) {
            statusLayout2.hideRoot();
        }
    }

    // Rethrows checked exceptions (such as those from setDataSource) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
