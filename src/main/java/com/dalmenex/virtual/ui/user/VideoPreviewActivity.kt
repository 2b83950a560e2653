/*
 * Shows a video preview screen: ExoPlayer renders onto a TextureView, with a progress slider, a
 * time label, a play/pause button and several action buttons. initData loads template info by id
 * and subscribes to two sticky LiveEventBus channels, handing this activity to their handlers.
 * initView builds the player and wires the listeners, and playUrl later sets a media item and
 * prepares it. When the player reports STATE_READY, playback starts and a main-thread Handler
 * posts the progress runnable; pause, end, error and destroy remove it. The flags ended, seeking
 * and released are public fields shared with the helper objects built around this activity.
 */
package com.dalmenex.virtual.ui.user

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.TemplateModel
import com.dalmenex.virtual.widget.SKImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.litao.slider.NiftySlider
import app.base.BaseActivity
import app.net.TemplateRepository
import app.ui.callback.AlertDialogBuilder
import app.flow.countdown.LiveEventObserver
import app.input.SliderValueListener
import kotlinx.coroutines.launch
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Player.Listener as PlayerListener
import com.google.android.exoplayer2.video.VideoSize
import toast.ToastUtils
import app.cast.list.CodecFactory
import app.cue.ShareCopyListener
import app.bundle.ServiceFactory
import app.bundle.VideoPreviewClickListener
import app.bundle.VideoPreviewHandler
import app.bundle.VideoPreviewRunnable
import app.bundle.VideoPreviewViewFinder
import app.bundle.loadTemplateInfo
import com.dalmenex.virtual.net.ServerSetting

/**
 * Implements Player.Listener itself, so once initView registers it, ExoPlayer calls
 * onPlaybackStateChanged, onVideoSizeChanged and onPlayerError on this instance.
 */
class VideoPreviewActivity : BaseActivity(), PlayerListener {

    /**
     * Null until initView runs, which is why every use below checks for null first.
     */
    @JvmField
    var player: ExoPlayer? = null

    /**
     * Both stay 0 until the first onVideoSizeChanged that arrives while not seeking;
     * updateAspectRatio divides by videoHeight.
     */
    @JvmField
    var videoWidth = 0
    @JvmField
    var videoHeight = 0

    /**
     * Exposed as Lazy objects, so callers read .value; the view lookup runs on first access and
     * only finds views once the layout is inflated.
     */
    @JvmField
    val titleView: Lazy<TextView?> = lazy { findViewById<TextView>(R.id.lab_title) }
    @JvmField
    val textButtonLazy = lazy(VideoPreviewViewFinder(this, 3))
    @JvmField
    val moreButtonLazy = lazy(VideoPreviewViewFinder(this, 1))

    val progressSlider by lazy { findViewById<NiftySlider>(R.id.progress) }
    private val playPauseButton by lazy { findViewById<SKImageView>(R.id.playPauseBtn) }

    @JvmField
    val downButtonLazy = lazy(VideoPreviewViewFinder(this, 0))
    private val timeView by lazy { findViewById<TextView>(R.id.time) }

    private val playerContainer by lazy { findViewById<ViewGroup>(R.id.playerContainer) }
    private val textureView by lazy { findViewById<TextureView>(R.id.playerView) }
    @JvmField
    val imageViewLazy = lazy(VideoPreviewViewFinder(this, 6))

    /**
     * Resolved on first access by invoking the factory and casting the result; a result of another
     * type throws ClassCastException there.
     */
    val templateRepository: TemplateRepository by lazy { ServiceFactory.TEMPLATE_REPOSITORY.invoke() as TemplateRepository }

    // data
    @JvmField
    var videoUrl: String = ""
    @JvmField
    var ended = false
    /**
     * While true, onVideoSizeChanged discards size reports and STATE_READY skips the delayed
     * runnable.
     */
    @JvmField
    var seeking = false
    /**
     * Set only after release() in onDestroy and never reset here, so it marks a player that must
     * not be used again.
     */
    @JvmField
    var released = false
    @JvmField
    var templateModel: TemplateModel? = null
    @JvmField
    var isPreview = false
    /**
     * Bound to the main looper, so the progress runnable runs on the UI thread and can touch
     * views.
     */
    @JvmField
    val progressHandler = Handler(Looper.getMainLooper())
    /**
     * The same instance is posted and removed, which lets removeCallbacks find and cancel it.
     */
    private val progressRunnable = androidx.activity.TaskRunnable(15, this)

    override fun getLayoutId(): Int {
        return R.layout.activity_video_preview
    }

    override fun initData() {
        timeView?.text = "00:00/00:00"

        // With no template_id the load is skipped and the title keeps its layout text.
        val templateId = getStringArg("template_id")
        if (templateId != null) {
            // load the template info by id
            lifecycleScope.launch {
                // Runs in lifecycleScope, so it is cancelled when the activity is destroyed; if
                // templateModel is still null afterwards, the title is left unchanged.
                loadTemplateInfo(templateId)
                val templateModel = this@VideoPreviewActivity.templateModel
                if (templateModel != null) {
                    titleView.value?.text = templateModel.template_title
                }
            }
        }

        // observeSticky also delivers the last value posted before this subscription, and stops
        // delivering when this lifecycle owner is destroyed.
        LiveEventBus.get<Any>("previewModel")
            .observeSticky(this, LiveEventObserver(2, VideoPreviewHandler(this, 1)))

        LiveEventBus.get<Any>("videoModel")
            .observeSticky(this, LiveEventObserver(2, VideoPreviewHandler(this, 2)))
    }

    override fun initView() {
        val player = ExoPlayer.Builder(this).build()
        this.player = player

        // setup video view
        val textureView = this.textureView!!
        player.setVideoTextureView(textureView)
        // A TextureView that is not yet laid out has no SurfaceTexture. The output is cleared and
        // reported as 0x0, and the listener set above receives the texture once it becomes
        // available.
        // Registered after the video output is attached.
        this.player?.addListener(this)

        (this.textButtonLazy.value as View?)?.setOnClickListener(VideoPreviewClickListener(this, 0))
        (this.downButtonLazy.value as View?)?.setOnClickListener(VideoPreviewClickListener(this, 1))
        (this.moreButtonLazy.value as View?)?.setOnClickListener(VideoPreviewClickListener(this, 2))

        // One listener class handles both touch events and value changes on the slider.
        progressSlider?.setOnSliderTouchListener(SliderValueListener(5, this))
        progressSlider?.setOnValueChangeListener(SliderValueListener(5, this))
        playPauseButton?.setOnClickListener(VideoPreviewClickListener(this, 3))
    }

    override fun onPause() {
        super.onPause()
        stopProgressUpdates()
        // pause the playback
        val player = player
        if (player != null) {
            player.pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown order: the listener is removed first, so the state changes caused by stop() and
        // release() never reach this activity.
        stopProgressUpdates()

        // remove this activity from the player listeners
        val listenerPlayer = player
        if (listenerPlayer != null) {
            listenerPlayer.removeListener(this)
        }

        // stop the playback
        val stopPlayer = player
        if (stopPlayer != null) {
            stopPlayer.stop()
        }

        // release the player
        val releasePlayer = player
        if (releasePlayer != null) {
            releasePlayer.release()
            released = true
        }
    }

    fun startProgressUpdates() {
        // The first tick comes 100 ms later. Posts are not deduplicated, so two calls queue two
        // callbacks, and one removeCallbacks clears both.
        progressHandler.postDelayed(progressRunnable, 100L)
        // The button's activated state mirrors whether progress updates are running.
        playPauseButton?.isActivated = true
    }

    fun stopProgressUpdates() {
        progressHandler.removeCallbacks(progressRunnable)
        playPauseButton?.isActivated = false
    }

    override fun onPlaybackStateChanged(state: Int) {
        // Entering STATE_READY always requests play, so playback resumes each time buffering finishes,
        // including after a seek.
        if (state == Player.STATE_READY) {
            // ready
            ended = false
            // start play
            val player = player
            if (player != null) {
                player.play()
            }
            startProgressUpdates()

            // After a normal load, though not after a seek, VideoPreviewRunnable is scheduled 300
            // ms later.
            if (!seeking) {
                util.AppUtils.schedule(
                    this@VideoPreviewActivity, 300L,
                    VideoPreviewRunnable(this@VideoPreviewActivity, 0)
                )
            }
        } else if (state == Player.STATE_ENDED) {
            // ended
            ended = true
            stopProgressUpdates()
        }
    }

    fun updateAspectRatio() {
        // fit the player container into its parent keeping the video aspect ratio
        val videoView = playerContainer ?: return

        // Assumes the container's parent is a ViewGroup and uses its current measured size.
        val container = videoView.parent as ViewGroup
        val width = container.width
        val height = container.height

        val layoutParams = videoView.layoutParams
        // Example: a 1920x1080 video in a 1080x1920 parent gives a ratio of 1.78 and a scaleHeight
        // of 607, which fits, so the height is 607 and the width fills. A 1080x1920 video in
        // 1080x1800 gives a ratio of 0.5625 and a scaleHeight of 1920 > 1800, so the height fills
        // and the width is 1012.
        val videoRatio = (1f * videoWidth) / videoHeight
        val scaleHeight = (width / videoRatio).toInt()
        if (scaleHeight > height) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.width = (height * videoRatio).toInt()
        } else {
            layoutParams.height = scaleHeight
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Reassigning layoutParams requests a new layout pass, so the change takes effect.
        videoView.layoutParams = layoutParams
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        if (seeking) {
            // ignore the change when seeking
            return
        }
        this@VideoPreviewActivity.videoWidth = videoSize.width
        this@VideoPreviewActivity.videoHeight = videoSize.height
        updateAspectRatio()
    }

    override fun onPlayerError(error: PlaybackException) {
        stopProgressUpdates()
        // Progress stops, but the player is not reset; the error stays on it until the next
        // prepare.
        ToastUtils.show(R.string.video_preview_play_error)
    }

    companion object {

        @JvmStatic
        fun getTemplateRepository(activity: VideoPreviewActivity): TemplateRepository {
            return activity.templateRepository
        }

        @JvmStatic
        fun playUrl(activity: VideoPreviewActivity, url: String) {
            // An empty url leaves the current media and state untouched.
            if (url.isEmpty()) {
                return
            }
            // The url is first passed through ServerSetting.redirect, and the player loads the
            // result rather than the raw url.
            val uri = Uri.parse(ServerSetting.redirect(url))

            // replace the playlist with the new media item
            val player = activity.player
            if (player != null) {
                player.setMediaItem(MediaItem.fromUri(uri))
            }

            // prepare the player
            val preparePlayer = activity.player
            if (preparePlayer != null) {
                // The existing playWhenReady value is kept. Only audio focus is re-evaluated for
                // the preparing state.
                // Prepares only when the player is in state 1, so calling playUrl on an already
                // prepared player does not prepare it again. Any previous playback error is
                // cleared. An empty timeline goes straight to 4, which onPlaybackStateChanged
                // treats as ended.
                preparePlayer.prepare()
            }
        }

        // 展示分享提示对话框
        @JvmStatic
        fun showShareDialog(
            activity: VideoPreviewActivity,
            url: String?,
            title: String?,
        ) {
            // Falls back to an empty author when there is no current user or no nickname.
            val author =
                CodecFactory.getInstance().getCurrentUser()?.nickname ?: ""
            // The arguments fill the share message template in positional order: author, title,
            // url.
            val message = String.format(
                activity.getString(R.string.works_alert_share_message),
                author, title, url
            )
            AlertDialogBuilder(activity).apply {
                setTitle(activity.getString(R.string.works_alert_share_create_title))
                setMessage(message)
                setPositiveButton(activity.getString(R.string.works_alert_share_copy_url))
                setNegativeButton(activity.getString(R.string.common_cancel))
                // The copy callback receives the whole formatted message, not just the url.
                callback = ShareCopyListener(message, 0, activity)
            }.show()
        }
    }
}
