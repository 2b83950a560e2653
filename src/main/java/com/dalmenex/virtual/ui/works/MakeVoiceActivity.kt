/*
 * Drives the screen for one text-to-speech voice work. The user types text, picks a voice from a
 * list, sets volume and speed sliders, previews the generated audio and saves. Every input goes
 * into the shared editData. readInputs fills it from the views, generateVoice turns it into a
 * TryListenModel, and submitVoice turns it into a MyVoicePutInfo. fillData loads a saved work from
 * myVoice and keeps a copy in originalData, which onBackPressed compares against to decide whether
 * to save before leaving. The finished flag, set from the work's status, locks the controls and
 * swaps which play button is used.
 */
package com.dalmenex.virtual.ui.works

import app.edit.adapter.VoiceAdapter
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.voice.TextLengthWatcher
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import app.base.OnItemClickListener
import app.edit.callbacks.CompletionHandler
import app.edit.callbacks.PreparedStartListener
import app.edit.callbacks.VoiceErrorListener
import app.voice.AutoSaveTimerTask
import util.AppUtils
import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.EditDataModel
import com.dalmenex.virtual.api.model.MyVoiceModel
import com.dalmenex.virtual.api.model.MyVoicePutInfo
import com.dalmenex.virtual.api.model.TryListenModel
import com.dalmenex.virtual.api.model.VoiceModel
import com.dalmenex.virtual.ui.works.view.SKSliderView
import com.jeremyliao.liveeventbus.LiveEventBus
import app.flow.countdown.LiveEventObserver
import java.util.Locale
import java.util.Timer
import kotlinx.coroutines.launch
import app.ui.works.loadVoiceList
import app.ui.works.MakeVoiceCallback
import app.ui.works.MakeVoiceClickListener
import app.ui.works.MakeVoiceViewLazy
import app.ui.works.SubmitVoiceInfoCoroutine
import app.ui.works.TryListenCoroutine
import app.net.VoiceRepository
import app.cast.list.CodecFactory
import android.content.Context
import kotlin.jvm.internal.Ref.IntRef
import toast.ToastUtils
import com.dalmenex.virtual.net.ServerSetting

/**
 * The activity is also the voice adapter's item click listener, so a tap on a list row comes back
 * to onItemClick below.
 */
class MakeVoiceActivity : BaseActivity(), OnItemClickListener {

    /**
     * Each view comes from a MakeVoiceViewLazy built with this and an integer. The integer picks
     * which object it yields, and the getters below cast the result, so each index must match the
     * type it is cast to.
     */
    val titleView = lazy(MakeVoiceViewLazy(this, 8))
    @JvmField
    val tipView = lazy(MakeVoiceViewLazy(this, 7))
    val backButton = lazy(MakeVoiceViewLazy(this, 5))
    val playButtonLazy = lazy(MakeVoiceViewLazy(this, 3))
    val finishedPlayButtonLazy = lazy(MakeVoiceViewLazy(this, 4))
    val textInputLazy = lazy(MakeVoiceViewLazy(this, 11))
    val generateButton = lazy(MakeVoiceViewLazy(this, 6))
    val saveButton = lazy(MakeVoiceViewLazy(this, 1))
    val regenerateButton = lazy(MakeVoiceViewLazy(this, 2))
    val volumeSlider = lazy(MakeVoiceViewLazy(this, 12))
    val speedSlider = lazy(MakeVoiceViewLazy(this, 10))
    val voiceRecycler = lazy(MakeVoiceViewLazy(this, 9))

    val repository by lazy { VoiceRepository() }

    val voiceAdapterLazy = lazy(MakeVoiceViewLazy(this, 0))
    /**
     * The working copy of the edit. readInputs, onItemClick, selectVoice and fillData write it,
     * and generateVoice, submitVoice and isEdited read it.
     */
    @JvmField
    val editData = EditDataModel()
    val voiceList = ArrayList<VoiceModel>()
    @JvmField
    var workName = ""
    @JvmField
    var workId = ""
    @JvmField
    var mediaPlayer: MediaPlayer? = null
    @JvmField
    var myVoice: MyVoiceModel? = null
    /**
     * Set only by fillData. While it is null, isEdited returns true, so a back press with no
     * loaded work always goes on to submitVoice.
     */
    var originalData: EditDataModel? = null
    @JvmField
    var savedData: EditDataModel? = null
    /**
     * Made true by fillData when creation_status is 2. It makes onItemClick ignore taps, makes
     * back close the screen at once, and points setPlayingState at the finished play button.
     */
    var finished = false
    /**
     * At most one timer is live, because startTimer, onPause and onDestroy all cancel the current
     * one first.
     */
    var progressTimer: Timer? = null

    fun getVoiceAdapter(): VoiceAdapter = voiceAdapterLazy.value as VoiceAdapter

    fun getPlayButton(): Button? = playButtonLazy.value as Button?

    fun getFinishedPlayButton(): Button? = finishedPlayButtonLazy.value as Button?

    fun getTextInput(): EditText? = textInputLazy.value as EditText?

    override fun initData() {
        // The voice list loads in lifecycleScope, so the load stops with the activity, and
        // MakeVoiceCallback 0 receives the result.
        val loadedCallback = MakeVoiceCallback(this, 0)
        lifecycleScope.launch { loadVoiceList { loadedCallback.invoke(it) } }
        // The voiceName argument only sets workName and the title. Without it, workName stays
        // empty until fillData sets it.
        getStringArg("voiceName")?.let {
            workName = it
            (titleView.value as TextView?)?.text = workName
        }
        val chosenCallback = MakeVoiceCallback(this, 1)
        // Because it observes with this as the lifecycle owner, chooseWorkVoiceModel events reach
        // MakeVoiceCallback 1 only while this activity is alive.
        val observer = LiveEventObserver(0, chosenCallback)
        LiveEventBus.get<Any>("chooseWorkVoiceModel").observe(this, observer)
    }

    override fun initView() {
        // The click listener is set before the adapter goes on the RecyclerView.
        getVoiceAdapter().setOnItemClickListener(this)
        (voiceRecycler.value as RecyclerView?)?.apply {
            adapter = getVoiceAdapter()
            itemAnimator = DefaultItemAnimator()
        }
        getTextInput()?.addTextChangedListener(TextLengthWatcher(this, 2))
        (saveButton.value as Button?)?.setOnClickListener(MakeVoiceClickListener(this, 0))
        (regenerateButton.value as Button?)?.setOnClickListener(MakeVoiceClickListener(this, 1))
        // Both play buttons get listeners, and fillData shows only one of them: the finished
        // button for a finished work, the normal one otherwise.
        getPlayButton()?.setOnClickListener(MakeVoiceClickListener(this, 2))
        getFinishedPlayButton()?.setOnClickListener(MakeVoiceClickListener(this, 3))
        (backButton.value as Button?)?.setOnClickListener(MakeVoiceClickListener(this, 4))
    }

    /**
     * Reads the screen first, so the payload and the empty check use what is shown right now
     * rather than older editData values.
     */
    fun submitVoice(callback: MakeVoiceCallback) {
        readInputs()
        // With neither text nor a work id there is nothing to save. The callback gets false and no
        // request is made.
        if (editData.text.isEmpty() && workId.isEmpty()) {
            callback.invoke(false)
            return
        }
        // Volume and speed go through toInt, so they must be numeric strings. readInputs, called
        // just above, always leaves them that way, for example a speed slider at 1.1 becomes "75"
        // and then 75.
        val putInfo = MyVoicePutInfo(
            workName,
            editData.id,
            editData.text,
            editData.text,
            editData.voiceVolume.toInt(),
            editData.voiceSpeed.toInt(),
            workId,
            "403E8CB57998BFFBFD884DC63065D972",
            "1",
            ""
        )
        // The request and the callback run in SubmitVoiceInfoCoroutine inside lifecycleScope, so
        // they stop if the activity is destroyed.
        lifecycleScope.launch(block = SubmitVoiceInfoCoroutine(this, putInfo, callback))
    }

    /**
     * Does not call readInputs, so it uses whatever editData holds. checkInput stops it when the
     * text or voiceId is empty, and an empty volume or speed falls back to 50, the middle of the
     * 0..100 scale.
     */
    fun generateVoice() {
        if(!checkInput()) return
        val model = editData.run {
            TryListenModel(
                text,
                AppUtils.toSsml(text),
                text,
                voiceId,
                (if (voiceVolume.isNotEmpty()) voiceVolume else "50").toInt(),
                (if (voiceSpeed.isNotEmpty()) voiceSpeed else "50").toInt()
            )
        }
        // The loading shown here is ended by resetState.
        showLoading(getString(R.string.edit_view_voice_generate))
        lifecycleScope.launch(block = TryListenCoroutine(this, model))
    }

    fun readInputs() {
        // Speed is formatted to one decimal in Locale.US so the separator is always a dot. Any
        // value other than the four listed strings gives "50", for example 1.04 becomes "1.0" and
        // then "50".
        editData.apply {
            // The !! casts mean this throws if the text input or either slider is missing.
            text = getTextInput()!!.text.toString()
            // toInt truncates toward zero, so a volume slider at 49.7 is stored as "49".
            voiceVolume = (volumeSlider.value as SKSliderView?)!!.value.toInt().toString()
            // slider speed 0.8..1.2 is sent on a 0..100 scale
            voiceSpeed = String.format(Locale.US, "%.1f", (speedSlider.value as SKSliderView?)!!.value).let { s ->
                when(s) {
                    "0.8" -> "0"
                    "0.9" -> "25"
                    "1.1" -> "75"
                    "1.2" -> "100"
                    else -> "50"
                }
            }
        }
    }

    /**
     * Only text, id, speed and volume are compared, so a change to voiceId or voiceName alone does
     * not count as an edit.
     */
    fun isEdited(data: EditDataModel?): Boolean {
        if(data == null) return true
        return data.text != editData.text ||
            data.id != editData.id ||
            data.voiceSpeed != editData.voiceSpeed ||
            data.voiceVolume != editData.voiceVolume
    }

    /**
     * Text is checked before voiceId, so when both are empty only the text toast is shown.
     */
    fun checkInput(): Boolean {
        when(true) {
            editData.text.isEmpty() -> {
                ToastUtils.show(R.string.edit_view_voice_check_text)
                return false
            }
            editData.voiceId.isEmpty() -> {
                ToastUtils.show(R.string.edit_view_voice_check_voice_id)
                return false
            }
            else -> {}
        }
        return true
    }

    override fun getLayoutId(): Int = R.layout.activity_make_voice

    /** Ends the loading that generateVoice and tryListen show, once the try-listen has settled. */
    fun resetState() = dismissLoading()

    /**
     * Resolves to the companion's fillData(activity), since this member takes no arguments.
     */
    fun fillData(): Unit = fillData(this)

    /**
     * A finished work ignores every tap, including taps on the entry that opens
     * ChooseWorkVoiceActivity.
     */
    override fun onItemClick(position: Int) {
        if(finished) return
        // A position equal to size() lies past the last voice. It posts the whole voiceList on
        // chooseWorkListData before starting ChooseWorkVoiceActivity.
        if(position == getVoiceAdapter().size()) {
            LiveEventBus.get<Any>("chooseWorkListData").post(voiceList)
            startActivity(Intent(this, ChooseWorkVoiceActivity::class.java))
            return
        }
        // A tap on the row that is already selected does nothing. Otherwise both the old row and
        // the new row are redrawn so only one shows as selected.
        getVoiceAdapter().takeIf { adapter -> adapter.selectedPosition != position }?.let { adapter ->
            val preSelectedPosition = adapter.selectedPosition
            adapter.selectedPosition = position
            adapter.notifyItemChanged(preSelectedPosition)
            adapter.notifyItemChanged(position)
            (adapter.getItem(position) as VoiceModel).let {
                editData.id = it.id.toString()
                editData.voiceId = it.voice_voiceID
                editData.voiceName = it.voice_name
            }
            // Each new voice choice restarts the once-per-second task with a fresh counter.
            startTimer()
        }
    }

    /**
     * One MediaPlayer is created and then reused. reset puts it back to idle so that setDataSource
     * is allowed again, and prepareAsync hands playback to the prepared listener instead of
     * blocking.
     */
    fun playAudio(url: String) {
        // The button shows stop as soon as loading starts, before any audio is ready.
        setPlayingState(true)
        // The given path is appended to a fixed base, and the full address then goes through
        // ServerSetting.redirect.
        val fullUrl = ServerSetting.redirect("https://media.example" + url)
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer().apply {
                setOnPreparedListener(PreparedStartListener(5))
            }
            mediaPlayer!!.setOnCompletionListener(CompletionHandler(5, this))
            mediaPlayer!!.setOnErrorListener(VoiceErrorListener(5, this))
        }
        mediaPlayer!!.reset()
        mediaPlayer!!.setDataSource(fullUrl)
        mediaPlayer!!.prepareAsync()
    }

    /**
     * finished decides which button changes. For example, isPlaying true on a finished work
     * selects the finished button and sets its label to stop.
     */
    fun setPlayingState(isPlaying: Boolean) {
        when {
            isPlaying -> when {
                finished -> {
                    getFinishedPlayButton()?.isSelected = true
                    getFinishedPlayButton()?.setText(R.string.edit_view_btn_stop)
                }
                else -> {
                    getPlayButton()?.isSelected = true
                    getPlayButton()?.setText(R.string.edit_view_btn_stop)
                }
            }
            else -> when {
                finished -> {
                    getFinishedPlayButton()?.isSelected = false
                    getFinishedPlayButton()?.setText(R.string.edit_view_btn_play_is_finish)
                }
                else -> {
                    getPlayButton()?.isSelected = false
                    getPlayButton()?.setText(R.string.edit_view_btn_play)
                }
            }
        }
    }

    /**
     * Clears the current selection first, and redraws that row only if one existed.
     */
    fun selectVoice(model: VoiceModel) {
        getVoiceAdapter().selectedPosition.let {
            getVoiceAdapter().selectedPosition = -1
            if (it != -1) {
                getVoiceAdapter().notifyItemChanged(it)
            }
            model.apply {
                // Matches on voice_voiceID, not id.
                val index = getVoiceAdapter().items.indexOfFirst { item -> (item as VoiceModel).voice_voiceID == voice_voiceID }
                // A voice that is not in the list is put at position 0 and the last row is
                // dropped, so the list keeps its length. Five voices become the new one plus the
                // first four old ones, and lastPosition is read after the insert.
                if(index == -1) {
                    getVoiceAdapter().selectedPosition = 0
                    getVoiceAdapter().insertItem(0, this)
                    val adapter = getVoiceAdapter()
                    val lastPosition = getVoiceAdapter().size() - 1
                    adapter.items.removeAt(lastPosition)
                    adapter.notifyItemRemoved(lastPosition)
                } else {
                    getVoiceAdapter().selectedPosition = index
                    getVoiceAdapter().notifyItemChanged(index)
                }
                // editData follows the chosen voice in both branches.
                editData.id = id.toString()
                editData.voiceId = voice_voiceID
                editData.voiceName = voice_name
            }
        }
    }

    /**
     * A finished work closes at once and an unchanged one closes too. Otherwise a loading is shown
     * and submitVoice runs with MakeVoiceCallback 2.
     */
    override fun onBackPressed() {
        if(finished) {
            finish()
            return
        }
        // readInputs must come before isEdited so the comparison sees the current slider and text
        // values.
        readInputs()
        if (!isEdited(originalData)) {
            finish()
            return
        }
        showDelayedLoading("")
        submitVoice(MakeVoiceCallback(this, 2))
    }

    /**
     * The task first runs at once (delay 0), then every 1000 ms. The IntRef is shared with the
     * task and made new on each start, so its count starts again from zero.
     */
    fun startTimer() {
        progressTimer?.apply {
            cancel()
            progressTimer = null
        }
        progressTimer = Timer()
        val counter = IntRef()
        val task = AutoSaveTimerTask(2, counter, this)
        progressTimer!!.scheduleAtFixedRate(task, 0L, 1000L)
    }

    /**
     * Both the timer and the player are released here. Nulling mediaPlayer means a later playAudio
     * would build a new one.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressTimer?.apply {
            cancel()
            progressTimer = null
        }
        mediaPlayer?.apply {
            stop()
            release()
            mediaPlayer = null
        }
    }

    /**
     * Stops playback, resets the button label and cancels the timer. playAudio calls reset before
     * preparing, so a stopped player can be used again.
     */
    override fun onPause() {
        super.onPause()
        mediaPlayer?.apply {
            stop()
            setPlayingState(false)
        }
        progressTimer?.apply {
            cancel()
            progressTimer = null
        }
    }

    companion object {
        /**
         * Does nothing while myVoice is null.
         */
        @JvmStatic
        fun fillData(activity: MakeVoiceActivity) {
            activity.myVoice?.also { data ->
                activity.finished = data.creation_status == 2
                (activity.titleView.value as TextView?)?.text = data.creation_name
                activity.workName = data.creation_name
                activity.getTextInput()?.setText(data.creation_text) // 角色文案
                // when matches exact values only, for example 75 gives 1.1f and 60 falls to 1f.
                // readInputs maps 1.1 back to "75", so saved values in the listed set survive a
                // round trip.
                val speed = data.creation_speed.toInt().let {
                    when (it) {
                        0, 24 -> 0.8f
                        25, 59 -> 0.9f
                        50, 74 -> 1.0f
                        75, 99 -> 1.1f
                        100 -> 1.2f
                        else -> 1f
                    }
                } // 角色语速
                (activity.speedSlider.value as SKSliderView?)!!.value = speed
                (activity.volumeSlider.value as SKSliderView?)?.value = data.creation_volume.toFloat() // 角色音量
                // If voiceList has no entry with this id, for instance because the list has not
                // loaded yet, no row is selected and voiceName and voiceId keep their old values,
                // while id and text are still set.
                activity.voiceList.firstOrNull { voice -> voice.id == data.voices_id }.also { v ->
                    activity.editData.also { editData ->
                        v?.let {
                            editData.voiceName = it.voice_name
                            editData.voiceId = it.voice_voiceID
                            activity.selectVoice(it)
                        }
                        editData.id = data.voices_id.toString()
                        editData.text = data.creation_text
                    }
                }
                // This copy is what onBackPressed compares the current inputs against.
                activity.originalData = activity.editData.copy()
                // A finished work is shown read-only: save, regenerate, the list and both sliders
                // are disabled, and back and play are hidden in favour of the finished play
                // button.
                if(activity.finished) {
                    (activity.tipView.value as TextView?)?.text = activity.getString(R.string.voice_data_is_finish_tip)
                    (activity.saveButton.value as Button?)?.isEnabled = false
                    (activity.regenerateButton.value as Button?)?.isEnabled = false
                    (activity.voiceRecycler.value as RecyclerView?)?.isEnabled = false
                    (activity.speedSlider.value as SKSliderView?)?.isEnabled = false
                    (activity.volumeSlider.value as SKSliderView?)?.isEnabled = false
                    (activity.backButton.value as Button?)?.visibility = View.GONE
                    activity.getPlayButton()?.visibility = View.GONE
                    activity.getFinishedPlayButton()?.visibility = View.VISIBLE
                    // A null keyListener stops typing while the text stays visible.
                    activity.getTextInput()?.keyListener = null
                }
            }
        }

        /**
         * Gives Java-side helpers access to the lazily created repository.
         */
        @JvmStatic
        fun getRepository(activity: MakeVoiceActivity): VoiceRepository = activity.repository

        /** Read by the dispatchers that hand MakeVoiceActivity to CodecFactory. */
        @JvmField
        val companion = CodecFactory(5, 0)

        /** Opens the saved voice work workId (see MakeVoiceCallback 0). */
        @JvmStatic
        fun start(context: Context, workId: Int) = companion.start(context, workId)
    }
}

/** The voice repository, for the work's save and generate helpers. */
fun MakeVoiceActivity.getRepository(): VoiceRepository = repository
