/*
 * Editor screen built around a loaded TemplateModel: the scene list, the canvas and the form state
 * in editData all show the scene at selectedIndex. Edits restart a one-second timer that saves
 * that scene, and switching scenes, going back and submitting each save first. A save runs as a
 * chain of coroutines in lifecycleScope, with ChartletClickHandler carrying the chain from the
 * template sync to the picture step. Event-bus messages for actor, voice, form data and drag end
 * feed the same AIEditCallback handlers the screen calls itself. The generating flag lets the end
 * of a voice trial tell a submit from a preview.
 */
package com.dalmenex.virtual.ui.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.text.InputFilter
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.base.OnItemClickListener
import app.callback.EditCallback
import app.edit.adapter.ElementAdapter
import app.edit.adapter.MenuItem
import app.edit.adapter.ToolMenuAdapter
import app.edit.callbacks.AIEditCallback
import app.edit.callbacks.AIEditClickListener
import app.edit.callbacks.AIEditRunnable
import app.edit.callbacks.ChartletClickHandler
import app.edit.callbacks.ConfirmNavigator
import app.edit.callbacks.ViewProvider
import app.edit.callbacks.dagRunPollCoroutine
import app.edit.callbacks.delayedFinishCoroutine
import app.edit.callbacks.elementSyncCoroutine
import app.edit.callbacks.saveTemplate
import app.edit.callbacks.templateListLoadCoroutine
import app.edit.callbacks.templateSyncCoroutine
import app.edit.callbacks.voiceListLoadCoroutine
import app.edit.callbacks.voiceListSelectCoroutine
import app.edit.dialogs.BackgroundCallback
import app.edit.dialogs.BackgroundDialog
import app.edit.dialogs.ShapeDialog
import app.editor.canvas.ActiveTagListener
import app.editor.canvas.Orientation
import app.flow.countdown.LiveEventObserver
import app.input.CallbackDispatcher
import app.material.MaterialPanel
import app.network.VideoRepository
import app.ui.callback.EditDialogBuilder
import app.voice.VoicePanel
import util.AppUtils
import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.CanvasInfoModel
import com.dalmenex.virtual.api.model.EditDataModel
import com.dalmenex.virtual.api.model.ElementBGModel
import com.dalmenex.virtual.api.model.ElementModel
import com.dalmenex.virtual.api.model.ElementTransitionModel
import com.dalmenex.virtual.api.model.TemplateModel
import com.dalmenex.virtual.api.model.VoiceModel
import com.dalmenex.virtual.net.ServerSetting
import com.dalmenex.virtual.ui.edit.view.canvas.CanvasView
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import toast.ToastUtils
import java.util.UUID

/**
 * 视频模板编辑: opens a template by id (or creates one named by the user), shows its scenes, edits
 * the selected scene on the canvas (actor, voice, background, chartlets), saves every change a
 * second after it, and previews or submits the template for its video.
 */
class AIEditActivity : BaseActivity(), EditCallback, BackgroundCallback, ActiveTagListener {

    companion object {
        const val DEFAULT_POSITION = 0
        const val DEFAULT_STATE = 0

        /** Milliseconds between the last change and the auto-save. */
        private const val SAVE_DELAY = 1000L

        /** Run once the next new template is on the screen (from the name dialog's caller). */
        private var pendingStart: ((Unit) -> Unit)? = null

        /**
         * Opens the template templateId; without one, asks for a name and opens a new template of
         * that name, then runs onStart (for example to put a chosen actor or voice on it).
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, templateId: String?, onStart: ((Unit) -> Unit)? = null) {
            // With an id the template opens at once. A context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (templateId != null) {
                val intent = Intent(context, AIEditActivity::class.java).putExtra("templateId", templateId)
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return
            }
            val dialog = EditDialogBuilder(context)
            // The length filter enforces the same 25 characters the builder is told, so typing
            // stops at the limit.
            dialog.maxLength = 25
            dialog.getInputView().filters = arrayOf(InputFilter.LengthFilter(dialog.maxLength))
            dialog.setTitle(context.getString(R.string.edit_video_dialog_title))
            // The suggested name ends in the current time in milliseconds, so each suggestion
            // differs from the one before.
            dialog.setText("默认命名 " + System.currentTimeMillis())
            dialog.setTip(context.getString(R.string.edit_dialog_text_tip))
            dialog.setPositiveButton(context.getString(R.string.common_confirm))
            dialog.setNegativeButton(context.getString(R.string.common_cancel))
            // Back and outside taps do not close the dialog; only its buttons do.
            dialog.cancelable = false
            // The lambda handed to ConfirmNavigator parks onStart in the shared pendingStart,
            // where the new screen's initData picks it up. A second start before then overwrites
            // it, so only the latest onStart runs.
            dialog.callback = ConfirmNavigator({ _: Unit -> pendingStart = onStart }, context, 0)
            dialog.show()
        }
    }

    /**
     * Null until a template is loaded or created; most methods return early while it is null.
     */
    @JvmField var template: TemplateModel? = null
    /**
     * Index into template_input of the scene on the canvas; refreshUi resets it to 0 when it runs
     * past the list.
     */
    @JvmField var selectedIndex = 0
    /**
     * Form state of the selected scene. saveElement copies it back only into the scene at
     * selectedIndex.
     */
    @JvmField var editData = EditDataModel()
    /**
     * Voices to choose from. While it is empty, selectVoice changes nothing and showElement does
     * not call it.
     */
    @JvmField val voiceList = ArrayList<VoiceModel>()
    /**
     * Raised by submitTemplate while it walks the scenes and cleared by openPreview, so the end of
     * a voice trial can tell a submit from a preview.
     */
    @JvmField var generating = false
    /**
     * Registered as a field initializer, because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    @JvmField val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(1, this) as ActivityResultCallback<ActivityResult>)

    /**
     * Each lazy caches what its ViewProvider kind returns on first access; the kind number selects
     * the view.
     */
    @JvmField val scriptView = lazy(ViewProvider(this, 10))
    @JvmField val textHintView = lazy(ViewProvider(this, 11))
    @JvmField val durationView = lazy(ViewProvider(this, 7))
    @JvmField val saveTipView = lazy(ViewProvider(this, 6))
    /** The layer button, shown while a tag of the canvas is selected. */
    @JvmField val layerButton = lazy(ViewProvider(this, 2))
    private val titleView = lazy(ViewProvider(this, 8))
    private val pixelButton = lazy(ViewProvider(this, 3))
    private val canvas = lazy(ViewProvider(this, 5))
    private val menuView = lazy(ViewProvider(this, 9))
    /**
     * Kind 0 yields the ToolMenuAdapter rather than a view; initView casts it.
     */
    private val toolAdapter = lazy(ViewProvider(this, 0))
    /**
     * Created on first use with this screen as its EditCallback.
     */
    private val elementAdapter by lazy { ElementAdapter(this).also { it.callback = this } }

    val repository: VideoRepository by lazy { VideoRepository() }
    /**
     * Key for the AppUtils callbacks, so the pending auto-save can be removed without touching
     * other scheduled work.
     */
    private val timerToken = Any()
    /** Plays the selected scene's voice (preview). */
    @JvmField var player: MediaPlayer? = null

    /**
     * Not cached: every read asks a new ViewProvider of kind 12.
     */
    val voiceNameView: TextView? get() = ViewProvider(this, 12).invoke() as TextView?
    val canvasView: CanvasView? get() = canvas.value as CanvasView?

    override fun getLayoutId() = R.layout.activity_ai_edit

    override fun initView() {
        // Set first, so tag selections on the canvas reach this screen as ActiveTagListener.
        canvasView?.activeListener = this
        val tools = toolAdapter.value as ToolMenuAdapter
        tools.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int) = openTool((tools.getItem(position) as MenuItem).eventType)
        })
        (menuView.value as RecyclerView?)?.run {
            // One column per tool puts every tool in a single row.
            layoutManager = GridLayoutManager(this@AIEditActivity, tools.size())
            adapter = tools
        }
        elementAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int) = selectElement(position)
        })
        findViewById<RecyclerView>(R.id.list_view)?.run {
            layoutManager = LinearLayoutManager(this@AIEditActivity, RecyclerView.HORIZONTAL, false)
            adapter = elementAdapter
        }
        // Script, hint and voice name share click kind 0; the remaining buttons get kinds 1 to 4.
        for (view in listOf(scriptView.value, textHintView.value, voiceNameView)) {
            (view as TextView?)?.setOnClickListener(AIEditClickListener(this, 0))
        }
        (ViewProvider(this, 4).invoke() as TextView?)?.setOnClickListener(AIEditClickListener(this, 1))
        (ViewProvider(this, 1).invoke() as TextView?)?.setOnClickListener(AIEditClickListener(this, 2))
        (layerButton.value as TextView?)?.setOnClickListener(AIEditClickListener(this, 3))
        (pixelButton.value as TextView?)?.setOnClickListener(AIEditClickListener(this, 4))
    }

    override fun initData() {
        // The four events feed AIEditCallback kinds 0 to 3. Observing with this owner ties them to
        // the screen's lifecycle.
        LiveEventBus.get<Any>("actorInfo").observe(this, LiveEventObserver(0, AIEditCallback(this, 0)))
        LiveEventBus.get<Any>("voiceInfo").observe(this, LiveEventObserver(0, AIEditCallback(this, 1)))
        LiveEventBus.get<Any>("outEditDataModel").observe(this, LiveEventObserver(0, AIEditCallback(this, 2)))
        LiveEventBus.get<Any>("dragFrameEnd").observe(this, LiveEventObserver(0, AIEditCallback(this, 3)))
        val templateId = getStringArg("templateId")
        if (templateId != null) {
            showLoading("")
            // Voices load before the template in one coroutine, so the list is in place before the
            // template step runs.
            lifecycleScope.launch {
                voiceListLoadCoroutine()
                templateListLoadCoroutine(templateId)
            }
        } else if (getBooleanArg("isNewTemplate")) {
            template = newTemplate(getStringArg("templateTitle") ?: "")
            refreshUi()
            // The blank canvas is written into the first scene, giving it a background and a
            // picture before the first save.
            canvasView?.saveTo(template!!.template_input!![0])
            // pendingStart is taken and cleared before the coroutine starts, so no later screen
            // runs it again.
            val onStart = pendingStart
            pendingStart = null
            lifecycleScope.launch {
                // onStart runs only after the template is saved and a voice is chosen.
                saveTemplate()
                voiceListSelectCoroutine(editData.voiceId)
                onStart?.invoke(Unit)
            }
        }
    }

    /** A 9:16 template at 720p with one empty scene on a white background. */
    private fun newTemplate(title: String): TemplateModel {
        // A random UUID gives the scene its id; the template id stays empty here.
        val element = ElementModel(
            UUID.randomUUID().toString(), 0, "", "", "hidden", "", "", "", "", null,
            ElementTransitionModel(""), "", "", ElementBGModel("color", "#FFFFFF"), ArrayList(),
        )
        // muilt 2 shows as 720P in showPixel, and 360 x 640 is the vertical canvas size.
        return TemplateModel(
            "", title, "", "", "", "", "", "", 0, 0, "", "", arrayListOf(element),
            CanvasInfoModel(360, 640, 2, null, "9:16"),
        )
    }

    /** Shows the loaded template: its title, shape, resolution, scenes and the selected scene. */
    fun refreshUi() {
        val template = template ?: return
        (titleView.value as TextView?)?.text = template.template_title
        val option = template.template_canvas_option
        // Any type other than "16:9" falls back to the vertical canvas.
        canvasView?.setCanvasType(if (option.type == "16:9") Orientation.Horizontal else Orientation.Vertical)
        canvasView?.setMuilt(option.muilt)
        showPixel()
        // Example: with 3 scenes and selectedIndex 5, the index falls back to 0. With no scenes it
        // is also 0, and showElement then returns early.
        if (selectedIndex >= (template.template_input?.size ?: 0)) selectedIndex = 0
        elementAdapter.notifyDataSetChanged()
        showElement()
    }

    /**
     * Only muilt 3 reads 1080P; 2 and every other value read 720P.
     */
    private fun showPixel() {
        (pixelButton.value as TextView?)?.text = if (template?.template_canvas_option?.muilt == 3) "1080P" else "720P"
    }

    /** Puts the selected scene on the canvas and its script and voice in the form. */
    private fun showElement() {
        // An index past the list, or a null list, leaves the canvas as it is.
        val element = template?.template_input?.getOrNull(selectedIndex) ?: return
        canvasView?.showElement(element)
        // The form is filled through the same handler the outEditDataModel event uses, with the
        // scene's id serving as both id and elementId.
        AIEditCallback(this, 2).invoke(
            EditDataModel(
                text = element.element_script, voiceId = element.element_voiceID, id = element.element_id,
                voiceUrl = element.element_voiceUrl, elementId = element.element_id,
            )
        )
        // The voice is read from editData after that handler has run. Before the list loads, the
        // stored voice id is left alone.
        if (voiceList.isNotEmpty()) selectVoice(editData.voiceId)
    }

    /** Saves the scene shown, then shows the one at position. */
    fun selectElement(position: Int) {
        // Tapping the selected scene neither saves nor redraws.
        if (position == selectedIndex) return
        // The save must come before selectedIndex changes, because only the scene at selectedIndex
        // takes the canvas and form contents.
        saveElement(selectedIndex, null)
        selectedIndex = position
        showElement()
    }

    /**
     * Names the scene's voice (voiceId) in the form; a scene with no voice, or one not in the
     * list, takes the first voice of the list.
     */
    fun selectVoice(voiceId: String) {
        // Example: voiceId "", or an id no longer offered, takes voiceList[0]. An empty list
        // returns with the form unchanged.
        val voice = voiceList.firstOrNull { it.voice_voiceID == voiceId } ?: voiceList.firstOrNull() ?: return
        editData.voiceId = voice.voice_voiceID
        editData.voiceName = voice.voice_name
        voiceNameView?.text = getString(R.string.edit_text_voice_name, voice.voice_name)
    }

    private fun openTool(eventType: Int) {
        // Menu event types 2 to 5 open a panel or dialog; any other type is ignored.
        when (eventType) {
            2 -> MaterialPanel(this).show()
            5 -> VoicePanel(this).show()
            3 -> BackgroundDialog(template?.template_canvas_option?.type == "16:9").also {
                it.activity = this
            }.show(supportFragmentManager, "background")
            4 -> ShapeDialog().also { it.host = this }.show(supportFragmentManager, "shape")
        }
    }

    /** Saves the selected scene a moment after the last change; each change restarts the wait. */
    fun startTimer() {
        // Example: changes at 0 ms and 600 ms leave a single save, at 1600 ms, because each call
        // drops the run pending under timerToken.
        AppUtils.removeCallbacks(timerToken)
        AppUtils.schedule(timerToken, SAVE_DELAY, AIEditRunnable(this, 1))
    }

    /**
     * Saves the scene at index (what the canvas and the form hold, when it is the selected one)
     * with the template, then its picture with the auto-save tip; onDone runs at the end.
     */
    fun saveElement(index: Int, onDone: ((Unit) -> Unit)?) {
        // A direct save cancels the pending auto-save, so the scene is not saved twice.
        AppUtils.removeCallbacks(timerToken)
        val template = template ?: return
        val element = template.template_input?.getOrNull(index) ?: return
        // Other scenes keep what they already hold; only the selected one reads the live canvas
        // and form.
        if (index == selectedIndex) {
            canvasView?.saveTo(element)
            // With no actor on the canvas, the actor fields are cleared so a removed actor does
            // not stay in the saved scene.
            if (canvasView?.tagContainer?.getActorView() == null) {
                element.element_actorsID = ""
                element.element_actorType = "hidden"
            }
            element.element_script = editData.text
            element.element_voiceID = editData.voiceId
            element.element_voiceUrl = editData.voiceUrl
        }
        // The resolution label and the scene's list item are refreshed before the network work
        // starts.
        showPixel()
        elementAdapter.notifyItemChanged(index)
        @Suppress("UNCHECKED_CAST")
        val next = ChartletClickHandler(this, index, onDone) as (Unit) -> Unit
        lifecycleScope.launch { templateSyncCoroutine(next) }
    }

    /** Uploads the picture of the scene at index; onDone runs when that is done. */
    fun saveTemplateInfo(index: Int, onDone: ((Unit) -> Unit)?) {
        val template = template ?: return
        val element = template.template_input?.getOrNull(index) ?: return
        // The template id goes in a Ref.ObjectRef holder, the form elementSyncCoroutine takes.
        val id = Ref.ObjectRef<String>().apply { this.element = template.template_id }
        lifecycleScope.launch { elementSyncCoroutine(id, element, onDone) }
    }

    /** Makes the voice of the scene at index from its script; the trial then previews or submits. */
    private fun generateVoice(index: Int) {
        val element = template?.template_input?.getOrNull(index) ?: return
        val selected = index == selectedIndex
        // The selected scene uses the form's unsaved script and voice; any other scene uses what
        // it has stored.
        val text = if (selected) editData.text else element.element_script
        val voiceId = if (selected) editData.voiceId else element.element_voiceID
        // Speed is the form's voiceSpeed as a whole number, or else 50. Example: "70" gives 70,
        // while "fast", "7.5" or any scene other than the selected one gives 50.
        val speed = Ref.IntRef().apply { this.element = (if (selected) editData.voiceSpeed.toIntOrNull() else null) ?: 50 }
        showLoading("")
        // The trial gets both the plain script and its SSML form from AppUtils.toSsml, along with
        // index so its end knows which scene it served.
        lifecycleScope.launch { dagRunPollCoroutine(element.element_id, speed, voiceId, text, AppUtils.toSsml(text), index) }
    }

    /** Plays the selected scene's voice, making it first when the scene has none. */
    fun openPreview() {
        if (editData.text.isEmpty()) {
            ToastUtils.show(R.string.edit_text_empty_tip)
            return
        }
        if (editData.voiceUrl.isEmpty()) {
            // Clearing generating makes the trial end in a preview rather than a submit.
            generating = false
            generateVoice(selectedIndex)
            return
        }
        try {
            // One MediaPlayer is made on first use and then reused. Its prepared listener starts
            // playback once prepareAsync finishes.
            val player = player ?: MediaPlayer().also {
                it.setOnPreparedListener { p -> p.start() }
                player = it
            }
            // reset returns the player to the idle state that setDataSource requires, even while
            // an earlier clip is playing.
            player.reset()
            // The voice path is joined to a fixed host and passed through ServerSetting.redirect,
            // so a configured server also serves the audio.
            player.setDataSource(ServerSetting.redirect("https://work.voiceapp.example" + editData.voiceUrl))
            player.prepareAsync()
        } catch (e: Exception) {
            // A bad data source or player state is shown as a toast instead of ending the screen.
            ToastUtils.show(e.message)
        }
    }

    /**
     * Submits the template for its video once every scene has a script and a voice: a scene
     * without a voice gets one first (the trial comes back here), one without a script stops the
     * submit and is shown.
     */
    fun submitTemplate() {
        val template = template ?: return
        val input = template.template_input ?: return
        // Raised before the walk, so a voice trial started below knows to come back and submit.
        generating = true
        // Scenes are checked in order, and the first problem stops the walk. Example: scenes
        // [ready, no voice, no script] start a trial for scene 1 only; the missing script of scene
        // 2 is found on the next pass.
        for ((index, element) in input.withIndex()) {
            if (element.element_script.isEmpty()) {
                generating = false
                ToastUtils.show(R.string.edit_text_empty_tip)
                // selectElement saves the scene shown before jumping to the one that lacks a
                // script.
                selectElement(index)
                return
            }
            if (element.element_voiceUrl.isEmpty()) {
                generateVoice(index)
                return
            }
        }
        // Every scene has a script and a voice, so the flag drops and the submit goes ahead for
        // template_id.
        generating = false
        lifecycleScope.launch { delayedFinishCoroutine(template.template_id) }
    }

    /** Back saves the scene and leaves with an "update" notice for the works list. */
    override fun onBackPressed() {
        // While nothing is loaded there is nothing to save.
        if (template == null) {
            finish()
            return
        }
        showLoading("")
        // Leaving is left to the kind 4 handler at the end of the save chain, so back does not
        // close the screen before the save.
        @Suppress("UNCHECKED_CAST")
        saveElement(selectedIndex, AIEditCallback(this, 4) as (Unit) -> Unit)
    }

    override fun onDestroy() {
        // Drops a pending auto-save so it cannot run after the screen is gone, then releases the
        // player's resources.
        AppUtils.removeCallbacks(timerToken)
        player?.release()
        player = null
        super.onDestroy()
    }
}
