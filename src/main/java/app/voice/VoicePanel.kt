/*
 * A bottom-sheet voice picker. init builds the tab navigator, the list and the status layout and
 * then calls load, whose coroutine fills adapter from VideoRepository by filterType and
 * allSelected. Row taps post the chosen VoiceModel and close the panel. Listen taps share one
 * MediaPlayer, and show arranges for it to be released on dismiss.
 */
package app.voice

import android.media.MediaPlayer
import android.view.Gravity
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseDialog
import app.base.OnItemClickListener
import app.edit.adapter.VoiceListAdapter
import app.edit.callbacks.CompletionHandler
import app.edit.callbacks.PreparedStartListener
import app.edit.callbacks.VoiceErrorListener
import app.edit.dialogs.TabPageAdapter
import app.network.VideoRepository
import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.VoiceModel
import com.dalmenex.virtual.net.ServerSetting
import com.dalmenex.virtual.ui.edit.AIEditActivity
import com.dalmenex.virtual.widget.StatusLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * 音色面板: the editor's voice picker, a bottom sheet of voices filtered by the tab chosen (all,
 * general, VIP, custom). A row's listen button plays the voice; the voice tapped goes to the
 * editor ("voiceInfo") and the panel closes.
 */
class VoicePanel(val activity: AIEditActivity) : BaseDialog(activity), OnItemClickListener {
    @JvmField val items: List<String> = listOf(
        activity.getString(R.string.filter_tab_all), activity.getString(R.string.filter_tab_general),
        activity.getString(R.string.filter_tab_vip), activity.getString(R.string.filter_tab_custom),
    )
    @JvmField val adapter = VoiceListAdapter(activity, 0)
    /** All voices (the "all" tab) rather than one type. */
    @JvmField var allSelected = true
    /** The voice type to list: "" any, "vip", "custom" (the custom list). */
    @JvmField var filterType = ""
    @JvmField val tabSelector: MagicIndicator
    @JvmField val statusLayout: StatusLayout
    @JvmField var mediaPlayer: MediaPlayer? = null
    private val repository by lazy { VideoRepository() }

    init {
        setContentView(R.layout.voice_panel)
        setGravity(Gravity.BOTTOM)
        setAnimStyle(R.style.BottomAnimStyle)
        tabSelector = findViewById(R.id.magic_tab_view) as MagicIndicator
        tabSelector.setNavigator(CommonNavigator(activity).also { it.setAdapter(TabPageAdapter(3, this)) })
        statusLayout = findViewById(R.id.status_view) as StatusLayout
        (findViewById(R.id.list_view) as RecyclerView).adapter = adapter
        // The same listener handles row clicks and clicks on the listen button.
        adapter.setOnItemClickListener(this)
        adapter.setOnItemChildClickListener(R.id.btn_try_listen, this)
        load()
    }

    fun videoRepository() = repository

    /** Lists the voices of the current tab into the adapter. */
    fun load() {
        statusLayout.showLoading()
        // Runs in the activity's lifecycle scope, so it is cancelled when the activity is
        // destroyed, not when the panel closes.
        activity.lifecycleScope.launch { loadVoices() }
    }

    override fun onItemClick(position: Int) {
        LiveEventBus.get<Any>("voiceInfo").post(adapter.getItem(position) as VoiceModel)
        dismiss()
    }

    /** The listen button plays the row's voice, or stops it when that row is playing. */
    override fun onItemChildClick(recyclerView: RecyclerView?, view: View?, position: Int) {
        // With row 2 playing, tapping row 2 stops playback, redraws row 2 and returns; tapping row
        // 5 instead stops row 2 and then plays row 5.
        val previous = adapter.playingPosition
        mediaPlayer?.stop()
        adapter.playingPosition = -1
        if (previous != -1) adapter.notifyItemChanged(previous)
        if (previous == position) return
        // One player is made on the first listen and reused until dismiss releases it.
        val player = mediaPlayer ?: MediaPlayer().also {
            it.setOnPreparedListener(PreparedStartListener(2))
            it.setOnCompletionListener(CompletionHandler(2, this))
            it.setOnErrorListener(VoiceErrorListener(2, this))
            mediaPlayer = it
        }
        // reset returns a reused player to the idle state, the only state in which setDataSource
        // may be called.
        player.reset()
        player.setDataSource(ServerSetting.redirect("https://media.example" + (adapter.getItem(position) as VoiceModel).voice_url))
        // Prepares without blocking the UI thread, and the prepared listener set above is called
        // when the player is ready.
        player.prepareAsync()
        // Set before preparation ends, so the next tap finds this row as the one playing.
        adapter.playingPosition = position
        adapter.notifyItemChanged(position)
    }

    override fun show() {
        // create() returns the dialog, so its dismiss listener can be set before showing; nulling
        // the player makes the next listen build a new one.
        create().setOnDismissListener {
            mediaPlayer?.release()
            mediaPlayer = null
        }
        super.show()
    }

    companion object {
        const val DEFAULT_INDEX = 0
        const val DEFAULT_POSITION = 0
    }
}
