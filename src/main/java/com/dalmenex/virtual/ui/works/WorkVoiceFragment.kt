/*
 * Shows the user's voice creations as a paged list, with filter tabs, pull-to-refresh and
 * load-more. Each row can play its WAV audio through one shared MediaPlayer, and can be
 * downloaded, renamed, copied or deleted. Every reload goes through loadVoices, which stops
 * playback and then launches LoadCreationsCoroutine in lifecycleScope; that coroutine and the
 * other helpers share page, pageSize, keyword and currentFilter. Event-bus messages, the tracker's
 * network callback and WebSocket messages all trigger reloads. onViewInflated must run before any
 * click or playback code, because it creates the lateinit adapter.
 */
package com.dalmenex.virtual.ui.works

import android.Manifest
import android.media.MediaPlayer
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.edit.adapter.VoiceListAdapter
import app.base.BaseHostFragment
import androidx.recyclerview.widget.DefaultItemAnimator as ItemAnimator
import app.base.OnItemClickListener
import app.canvas.background.PickCallback
import util.AppUtils
import com.dalmenex.virtual.R
import com.dalmenex.virtual.net.WebSocketHandler
import com.dalmenex.virtual.ui.main.MainActivity
import com.dalmenex.virtual.widget.StatusLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.ui.common.AppActivityTracker
import app.ui.callback.ActionData
import app.ui.callback.AlertDialogBuilder
import app.ui.callback.EditDialogBuilder
import app.ui.callback.MenuDialog
import app.edit.dialogs.TabPageAdapter
import kotlinx.coroutines.launch
import com.orhanobut.logger.Logger
import app.edit.callbacks.CompletionHandler
import app.edit.callbacks.PreparedStartListener
import app.edit.callbacks.VoiceErrorListener
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.MagicIndicator
import com.hjq.permissions.XXPermissions
import toast.ToastUtils
import app.ui.works.DialogResultHandler
import app.ui.works.DownloadAction
import app.ui.works.LoadCreationsCoroutine
import app.ui.works.MyVoiceActionListener
import app.ui.works.VoiceRefreshListener
import app.ui.works.WorkVoiceCallback
import app.net.VoiceRepository
import com.dalmenex.virtual.api.model.MyVoiceModel
import com.dalmenex.virtual.net.ServerSetting

/**
 * When hideFilterTabs is true, the tab strip is hidden and the list instead follows search
 * keywords posted on "voiceWorkQuery".
 */
class WorkVoiceFragment(val hideFilterTabs: Boolean = false) : BaseHostFragment<MainActivity>(), OnItemClickListener,
    WebSocketHandler.WebSocketCallBack {

    /**
     * Reading this before onViewInflated throws UninitializedPropertyAccessException; its
     * playingPosition of -1 means no row is playing.
     */
    lateinit var adapter: VoiceListAdapter

    /**
     * A single player is reused for every row and is created on the first play; onPause only stops
     * it, while onDestroy releases it and sets it to null.
     */
    var mediaPlayer: MediaPlayer? = null
    @JvmField
    var filterTabs: List<String?>? = null
    /**
     * Sent as text when the WebSocket opens, and starts at INITIAL_STATE.
     */
    var pendingIndex = INITIAL_STATE

    /**
     * Holds a handler only until closeWebSocket closes it and clears the field.
     */
    var webSocketHandler: WebSocketHandler? = null

    /** Reloads the list when the network comes back, while the fragment lives. */
    private val networkListener = WorkVoiceCallback(this, 1)

    /**
     * Reflection-based Moshi is what lets onMessage build WSDataModel from JSON keys that match
     * its property names.
     */
    val moshi by lazy { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }

    /**
     * This is a Lazy object, not a delegated property, so callers must read .value to get the
     * repository.
     */
    val voiceRepository = lazy { VoiceRepository() }


    val magicIndicator: MagicIndicator? by lazy {
        findViewById(R.id.magic_indicator)
    }

    val statusLayout by lazy {
        findViewById<StatusLayout>(R.id.status_layout)
    }

    val refreshLayout by lazy {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)
    }


    /**
     * One-based page number; resetAndLoad sets it back to 1, and pages hold pageSize (20) items.
     */
    @JvmField
    var page = 1
    val pageSize = 20
    @JvmField
    var keyword = ""
    @JvmField
    var currentFilter = ""

    @Keep
    data class WSDataModel(
        val status: String,
        val creation_time_duration: String,
        val creation_wav_url: String,
        val creation_mp3_url: String,
        val creation_srt_url: String
    )

    override fun getLayoutRes(): Int {
        return R.layout.fragment_work_voice
    }

    override fun onViewInflated() {
        // The labels are in order: all, draft, finished.
        filterTabs = listOf(
            getString(R.string.filter_tab_all),
            getString(R.string.filter_tab_draft),
            getString(R.string.filter_tab_finish)
        )

        val navigator = CommonNavigator(requireContext())
        navigator.adapter = TabPageAdapter(13, this)
        magicIndicator?.setNavigator(navigator)
        if (hideFilterTabs == true) {
            magicIndicator?.visibility = View.GONE
        }
        // host!! throws if the fragment has no host when the view is inflated.
        adapter = VoiceListAdapter(host!!, 3)
        adapter.setOnItemClickListener(this)
        // Taps on these child views are routed to onItemChildClick, which branches on the view id.
        adapter.setOnItemChildClickListener(R.id.btn_play_view, this)
        adapter.setOnItemChildClickListener(R.id.btn_down_view, this)
        adapter.setOnItemChildClickListener(R.id.btn_more_view, this)
        adapter.setOnItemChildClickListener(R.id.btn_edit_view, this)
        adapter.setOnItemChildClickListener(R.id.btn_delete_view, this)

        findViewById<RecyclerView>(R.id.list_view)!!.let { listView ->
            listView.layoutManager = LinearLayoutManager(requireContext())
            listView.adapter = adapter
            listView.itemAnimator = ItemAnimator()
            // Turning off touch splitting stops two rows from being pressed at the same time.
            listView.isMotionEventSplittingEnabled = false
        }

        // The same listener class handles both pull-to-refresh and load-more.
        refreshLayout?.setOnRefreshListener(VoiceRefreshListener(this))
        refreshLayout?.setOnLoadMoreListener(VoiceRefreshListener(this))

        if (hideFilterTabs == true) {
            // Because the observer is bound to this fragment's lifecycle, each new keyword resets
            // to page 1 and reloads.
            LiveEventBus.get<String>("voiceWorkQuery").observe(this, Observer { msg ->
                keyword = msg
                resetAndLoad()
            })
        }
    }

    override fun onFirstStart() {
        // The first load passes clear = true, so the status layout shows its loading view.
        loadVoices(true)
        LiveEventBus.get<String>("voiceDataChange").observe(this, Observer {
            WorkVoiceCallback(this, 0).invoke(it)
        })

        LiveEventBus.get<Boolean>("Network_change").observe(this, Observer {
            resetAndLoad()
        })
        // Registered here and removed in onDestroy, so the listener does not outlive the fragment.
        AppActivityTracker.instance.listeners.add(networkListener)
    }

    override fun onPause() {
        super.onPause()
        // Stops playback and clears the row highlight but keeps the player; the socket is closed
        // too.
        mediaPlayer?.run {
            stop()
            resetPlayingState()
        }
        closeWebSocket()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppActivityTracker.instance.listeners.remove(networkListener)
        closeWebSocket()
        // After release the player cannot be reused, so the field is nulled and the next play
        // builds a new one with fresh listeners.
        mediaPlayer?.run {
            stop()
            release()
            mediaPlayer = null
        }
    }

    override fun onItemClick(position: Int) {
        val item = adapter.getItem(position) as MyVoiceModel
        // Items with creation_status 1 show a tip instead of opening the editor.
        if (item.creation_status == 1) {
            ToastUtils.show(R.string.works_voice_item_click_tip)
        } else {
            MakeVoiceActivity.start(requireContext(), item.creation_id)
        }
    }

    override fun onItemChildClick(recyclerView: RecyclerView, childView: View?, position: Int) {

        if (childView == null) {
            return
        }
        if (childView.id == R.id.btn_play_view) {
            // Tapping the row that is already playing stops it, so the play button works as a
            // toggle.
            if (adapter.playingPosition == position) {
                mediaPlayer?.run {
                    stop()
                    resetPlayingState()
                }
            } else {
                val wavUrl = ServerSetting.redirect("https://work.example" + (adapter.getItem(position) as MyVoiceModel).creation_wav_url)
                // Listeners are attached only once, when the player is created.
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer()
                    mediaPlayer?.setOnPreparedListener(PreparedStartListener(6))
                    mediaPlayer?.setOnCompletionListener(CompletionHandler(6, this))
                    mediaPlayer?.setOnErrorListener(VoiceErrorListener(6, this))
                }
                mediaPlayer?.run {
                    // reset returns the player to idle so setDataSource is allowed on a player
                    // that was used before; prepareAsync does not block the UI thread.
                    reset()
                    setDataSource(wavUrl)
                    prepareAsync()
                }
                // Both rows are redrawn so only one shows as playing; for example, with row 2
                // playing, a tap on row 5 sets playingPosition to 5 and refreshes rows 5 and 2.
                val oldPlaying = adapter.playingPosition
                adapter.playingPosition = position
                adapter.notifyItemChanged(position)
                if (oldPlaying != -1) {
                    adapter.notifyItemChanged(oldPlaying)
                }
            }
        } else if (childView.id == R.id.btn_down_view) {
            val downloadAction = DownloadAction(this, position, 1)
            // The download action runs through the callback given to the storage-permission
            // request.
            val request = XXPermissions(activity)
            request.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            request.request(PickCallback(5, downloadAction))
        } else if (childView.id == R.id.btn_edit_view) {
            val voice = adapter.getItem(position) as MyVoiceModel
            val title = getString(R.string.works_menu_rename)
            showRenameDialog(position, title, voice.creation_name)
        } else if (childView.id == R.id.btn_delete_view) {
            val voice = adapter.getItem(position) as MyVoiceModel
            val title = getString(R.string.works_menu_delete)
            showDeleteDialog(position, title, voice.creation_name)
        } else if (childView.id == R.id.btn_more_view) {
            val voice = adapter.getItem(position) as MyVoiceModel
            // The menu entries appear in the order rename, copy, delete; the listener gets the
            // voice and its position.
            val actions = ArrayList<ActionData>()
            actions.add(ActionData(getString(R.string.works_menu_rename), 0))
            actions.add(ActionData(getString(R.string.works_menu_copy), 0))
            actions.add(ActionData(getString(R.string.works_menu_delete), 0))

            val dialog = MenuDialog(requireContext())
            dialog.setItems(actions)
            dialog.listener = MyVoiceActionListener(this, voice, position)
            dialog.show()
        }
    }

    fun showDeleteDialog(position: Int, title: String, voiceName: String) {
        // The voice name is placed into the message template with String.format.
        val alert = String.format(getString(R.string.voice_edit_alert_delete_msg), voiceName)
        val builder = AlertDialogBuilder(requireContext())
        builder.setTitle(title)
        builder.setMessage(alert)
        builder.setPositiveButton(getString(R.string.common_confirm))
        builder.setNegativeButton(getString(R.string.common_cancel))
        // The rename dialog uses the same handler class, but with 2 instead of 1.
        builder.callback = DialogResultHandler(this, position, 1)
        builder.show()
    }

    fun showRenameDialog(position: Int, title: String, voiceName: String) {
        val alert = getString(R.string.voice_edit_alert_tip)
        val builder = EditDialogBuilder(requireContext())
        builder.setTitle(title)
        // The field is prefilled with the current name.
        builder.setText(voiceName)
        builder.setHint(alert)
        builder.setPositiveButton(getString(R.string.common_confirm))
        builder.setNegativeButton(getString(R.string.common_cancel))
        builder.callback = DialogResultHandler(this, position, 2)
        builder.show()
    }

    /**
     * Clears the playing position to -1 and redraws only the row that was playing, if there was
     * one.
     */
    fun resetPlayingState() {
        val oldPlaying = adapter.playingPosition
        adapter.playingPosition = -1
        if (oldPlaying != -1) {
            adapter.notifyItemChanged(oldPlaying)
        }
    }

    companion object {

        const val INITIAL_STATE = 0

    }

    fun loadVoices(clear: Boolean) {
        // Every load stops playback first, since new data can move rows under playingPosition.
        mediaPlayer?.run {
            stop()
            resetPlayingState()
        }
        if (clear) {
            // Only clearing loads show the full loading view; refresh and load-more rely on the
            // refresh layout's own indicators.
            statusLayout?.showLoading()
        }
        // The coroutine is cancelled when the fragment's lifecycle is destroyed.
        lifecycleScope.launch(block = LoadCreationsCoroutine(this))
    }

    fun resetAndLoad() {
        // Clearing the no-more-data flag turns load-more back on after an earlier page reported
        // the end.
        refreshLayout?.setNoMoreData(false)
        page = 1
        loadVoices(false)
    }

    fun closeWebSocket() {
        // A second call finds the field null and does nothing, so onPause and onDestroy can both
        // call this.
        if (webSocketHandler != null) {
            webSocketHandler?.close()
            webSocketHandler = null
        }
    }

    fun onGenerateFinished(success: Boolean) {
        // Reloads without the loading view, then shows a toast that depends on the result.
        loadVoices(false)
        if (success == true) {
            ToastUtils.show(getString(R.string.works_generate_voice_finish_tip))
        } else {
            ToastUtils.show(getString(R.string.works_generate_voice_error_tip))
        }
    }

    override fun onOpen() {
        // Send the pending value once the socket is open.
        if (webSocketHandler != null) {
            // The value is sent as decimal text; for example, 0 is sent as "0".
            webSocketHandler?.send(pendingIndex.toString())

        }
    }

    override fun onMessage(text: String) {
        Logger.d("webSocket: msg: ${text}")
        try {
            val model = moshi.adapter(WSDataModel::class.java).fromJson(text)
            // Any status other than "1" reloads the list and closes the socket, including when
            // fromJson returns null for a JSON null.
            if (model?.status != "1") {
                AppUtils.post(this) {
                    loadVoices(false)
                    closeWebSocket()
                }
            }

        } catch (e: Exception) {
            // JSON parse failures are only logged, so a malformed message leaves the socket open.
            Logger.e("webSocket: json parse error: $e")
        }
    }

    override fun onConnectError(t: Throwable) {
        // Errors are only logged, and webSocketHandler keeps its value.
        Logger.e("webSocket: $t")
    }

    /**
     * Nothing happens on close; only closeWebSocket clears webSocketHandler.
     */
    override fun onClose() {
    }
}
