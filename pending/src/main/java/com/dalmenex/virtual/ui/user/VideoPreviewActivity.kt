package com.dalmenex.virtual.ui.user

import android.graphics.SurfaceTexture
import android.media.Spatializer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.TemplateModel
import com.dalmenex.virtual.widget.SKImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.litao.slider.NiftySlider
import d5.DefaultTrackSelector
import app.base.BaseActivity
import app.net.TemplateRepository
import f5.DefaultBandwidthMeter
import app.ui.callback.AlertDialogBuilder
import app.flow.countdown.LiveEventObserver
import g5.IterationFinishedEvent
import g5.ListenerHolder
import g5.Log
import g5.SystemHandlerWrapper
import g5.Util
import h5.VideoSize
import app.input.SliderValueListener
import k6.ImmutableList
import k6.RegularImmutableList
import kotlinx.coroutines.launch
import m3.ExoPlayerBuilder
import m3.ExoPlayerImpl
import m3.ExoPlayerLibraryInfo
import m3.IllegalSeekPositionException
import m3.InternalPlayerCondition
import m3.MediaItem
import m3.MediaItemBuilder
import m3.MediaSourceHolder
import m3.MediaSourceHolderSnapshot
import m3.MediaSourceListUpdateMessage
import m3.PlaybackException
import m3.PlayerListener
import m3.PlaylistTimeline
import n3.DefaultAnalyticsCollector
import o4.MediaSource
import r4.Assertions
import t4.CueGroup
import toast.ToastUtils
import app.cast.list.CodecFactory
import app.cue.ShareCopyListener
import app.bundle.ReleaseTimeoutEvent
import app.bundle.ServiceFactory
import app.bundle.VideoPreviewClickListener
import app.bundle.VideoPreviewHandler
import app.bundle.VideoPreviewRunnable
import app.bundle.VideoPreviewViewFinder
import java.util.concurrent.CopyOnWriteArraySet

class VideoPreviewActivity : BaseActivity(), PlayerListener {

    @JvmField
    var player: ExoPlayerImpl? = null

    @JvmField
    var videoWidth = 0
    @JvmField
    var videoHeight = 0

    private val titleView by lazy { findViewById<TextView>(R.id.title) }
    private val playButton by lazy { findViewById<Button>(R.id.playBtn) }
    private val replayButton by lazy { findViewById<View>(R.id.replayBtn) }

    val progressSlider by lazy { findViewById<NiftySlider>(R.id.progress) }
    private val playPauseButton by lazy { findViewById<SKImageView>(R.id.playPauseBtn) }

    private val backButton by lazy { findViewById<View>(R.id.backIv) }
    private val timeView by lazy { findViewById<TextView>(R.id.time) }

    private val playerContainer by lazy { findViewById<ViewGroup>(R.id.playerContainer) }
    private val textureView by lazy { findViewById<TextureView>(R.id.playerView) }
    private val loadingView by lazy { findViewById<View>(R.id.loadingView) }

    private val templateRepository: TemplateRepository by lazy(ServiceFactory.INSTANCE)

    // data
    @JvmField
    var pendingUrl: String = ""
    @JvmField
    var ended = false
    @JvmField
    var seeking = false
    @JvmField
    var released = false
    @JvmField
    var templateModel: TemplateModel? = null
    /**
     * Bound to the main looper, so progressRunnable always runs on the UI thread.
     */
    private val progressHandler = Handler(Looper.getMainLooper())
    private val progressRunnable = androidx.activity.e_2(15, this)

    override fun getLayoutId(): Int {
        return R.layout.activity_video_preview
    }

    override fun initData() {
        timeView?.text = "00:00/00:00"

        // Without a template_id no lookup runs and the title keeps its layout text.
        val publicKey = getIntentString("template_id")
        if (publicKey != null) {
            // load the template info by id
            lifecycleScope.launch {
                val templateModel = templateRepository.getTemplate(publicKey)
                // A null result leaves templateModel and the title unchanged.
                if (templateModel != null) {
                    this@VideoPreviewActivity.templateModel = templateModel
                    titleView?.text = templateModel.title
                }
            }
        }

        // observeSticky also delivers the last value posted before this activity subscribed.
        LiveEventBus.get<Any>("previewModel")
            .observeSticky(this, LiveEventObserver(2, VideoPreviewHandler(this, 1)))

        LiveEventBus.get<Any>("videoModel")
            .observeSticky(this, LiveEventObserver(2, VideoPreviewHandler(this, 2)))
    }

    override fun initView() {
        val builder = ExoPlayerBuilder(this)
        // A fresh builder is built exactly once here, so this check always passes.
        Assertions.checkState(!builder.buildCalled)
        builder.buildCalled = true
        val player = ExoPlayerImpl(builder)
        this.player = player

        // setup video view
        val textureView = this.textureView!!
        player.verifyApplicationThread()
        player.removeSurfaceCallbacks()
        player.textureView = textureView
        // Replacing a listener is only logged. The player's listener then takes over surface
        // callbacks.
        if (textureView.getSurfaceTextureListener() != null) {
            Log.warn("ExoPlayerImpl", "Replacing existing SurfaceTextureListener.")
        }
        textureView.setSurfaceTextureListener(player.componentListener)

        // A TextureView that is not yet laid out has no SurfaceTexture. The output is cleared and
        // reported as 0x0, and the listener set above receives the texture once it becomes
        // available.
        val surfaceTexture: SurfaceTexture? = if (textureView.isAvailable) textureView.surfaceTexture else null
        if (surfaceTexture == null) {
            player.setVideoOutputInternal(null)
            player.maybeNotifySurfaceSizeChanged(0, 0)
        } else {
            val surface = Surface(surfaceTexture)
            player.setVideoOutputInternal(surface)
            // Records that this Surface was created here, so onDestroy releases it.
            player.ownedSurface = surface
            player.maybeNotifySurfaceSizeChanged(textureView.width, textureView.height)
        }
        // Registered after the video output is attached.
        this.player?.listeners?.add(this)

        this.playButton?.setOnClickListener(VideoPreviewClickListener(this, 0))
        this.backButton?.setOnClickListener(VideoPreviewClickListener(this, 1))
        this.replayButton?.setOnClickListener(VideoPreviewClickListener(this, 2))

        progressSlider?.setOnSliderTouchListener(VideoPreviewViewFinder(this))
        progressSlider?.setOnValueChangeListener(SliderValueListener(5, this))
        playPauseButton?.setOnClickListener(VideoPreviewClickListener(this, 3))
    }

    override fun onPause() {
        super.onPause()
        // The progress task is removed before pausing so it stops posting while the activity is in
        // the background.
        stopProgressUpdates()
        // pause the playback
        val player = player
        if (player != null) {
            player.verifyApplicationThread()
            player.verifyApplicationThread()
            val playbackState = player.playbackInfo.playbackState
            // Sets playWhenReady to false but keeps the media loaded, so playback can continue
            // from the same position.
            player.updatePlayWhenReady(player.audioFocusManager.updateAudioFocus(playbackState, false), 1, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopProgressUpdates()

        // remove this activity from the player listeners
        val listenerPlayer = player
        if (listenerPlayer != null) {
            listenerPlayer.verifyApplicationThread()
            val listenerSet = listenerPlayer.listeners
            listenerSet.verifyCurrentThread()
            val holders = listenerSet.listeners as CopyOnWriteArraySet<ListenerHolder>
            for (holder in holders) {
                if (holder.listener == this) {
                    val event = listenerSet.iterationFinishedEvent as IterationFinishedEvent
                    // Marked released before removal so that holder no longer dispatches events.
                    // Any pending iteration-finished callback is flushed first.
                    holder.released = true
                    if (holder.needsIterationFinishedEvent) {
                        holder.needsIterationFinishedEvent = false
                        val flags = holder.flagsBuilder.build()
                        event.onIterationFinished(holder.listener, flags)
                    }
                    holders.remove(holder)
                }
            }
        }

        // stop the playback
        val stopPlayer = player
        if (stopPlayer != null) {
            stopPlayer.verifyApplicationThread()
            stopPlayer.verifyApplicationThread()
            stopPlayer.audioFocusManager.updateAudioFocus(1, stopPlayer.getPlayWhenReady())
            stopPlayer.stopInternal(null)
            CueGroup(stopPlayer.playbackInfo.positionUs, RegularImmutableList.EMPTY)
        }

        // release the player
        val releasePlayer = player
        if (releasePlayer != null) {
            val builder = StringBuilder("Release ")
                .append(Integer.toHexString(System.identityHashCode(releasePlayer))).append(" [ExoPlayerLib/2.18.5] [")
                .append(Util.DEVICE_DEBUG_INFO).append("] [")
            val registeredModules = synchronized(ExoPlayerLibraryInfo::class.java) {
                ExoPlayerLibraryInfo.registeredModules
            }
            Log.info("ExoPlayerImpl", builder.append(registeredModules).append("]").toString())
            releasePlayer.verifyApplicationThread()
            // Below SDK 21 a held audio track is released so it does not outlive the player.
            if (Util.SDK_INT < 21) {
                val track = releasePlayer.keepSessionIdAudioTrack
                if (track != null) {
                    track.release()
                    releasePlayer.keepSessionIdAudioTrack = null
                }
            }
            releasePlayer.audioBecomingNoisyManager.setEnabled(false)
            val streamVolumeManager = releasePlayer.streamVolumeManager
            val receiver = streamVolumeManager.receiver
            if (receiver != null) {
                // unregisterReceiver throws if the receiver is not registered. The error is only
                // logged so the rest of the release still runs.
                try {
                    streamVolumeManager.applicationContext.unregisterReceiver(receiver)
                } catch (e: RuntimeException) {
                    Log.warnWithCause("StreamVolumeManager", "Error unregistering stream volume receiver", e)
                }
                streamVolumeManager.receiver = null
            }
            releasePlayer.wakeLockManager.setStayAwake(false)
            releasePlayer.wifiLockManager.setStayAwake(false)
            val audioFocusManager = releasePlayer.audioFocusManager
            audioFocusManager.playerControl = null
            audioFocusManager.abandonAudioFocusIfHeld()
            val internalPlayer = releasePlayer.internalPlayer
            // Blocks until the playback thread reports released or releaseTimeoutMs passes. If the
            // player was already released or its looper thread is dead, this counts as released in
            // time.
            val releasedInTime = synchronized(internalPlayer) {
                if (!internalPlayer.released && internalPlayer.playbackLooper.thread.isAlive) {
                    internalPlayer.handler.sendEmptyMessage(7)
                    internalPlayer.waitUninterruptibly(
                        InternalPlayerCondition(0, internalPlayer),
                        internalPlayer.releaseTimeoutMs
                    )
                    internalPlayer.released
                } else {
                    true
                }
            }
            // Sent before the listener set is released below, so listeners can still receive the
            // release timeout event.
            if (!releasedInTime) {
                releasePlayer.listeners.sendEvent(10, ReleaseTimeoutEvent(3))
            }
            releasePlayer.listeners.release()
            releasePlayer.playbackInfoUpdateHandler.handler.removeCallbacksAndMessages(null)
            val bandwidthMeter = releasePlayer.bandwidthMeter
            val analytics = releasePlayer.analyticsCollector
            (bandwidthMeter as DefaultBandwidthMeter).eventDispatcher.removeListener(analytics)
            // Leaves the player in state 1, with buffered position equal to the current position
            // and no buffered duration.
            var playbackInfo = releasePlayer.playbackInfo.copyWithPlaybackState(1)
            releasePlayer.playbackInfo = playbackInfo
            playbackInfo = playbackInfo.copyWithLoadingMediaPeriodId(playbackInfo.periodId)
            releasePlayer.playbackInfo = playbackInfo
            playbackInfo.bufferedPositionUs = playbackInfo.positionUs
            releasePlayer.playbackInfo.totalBufferedDurationUs = 0L
            val analyticsCollector = releasePlayer.analyticsCollector as DefaultAnalyticsCollector
            val analyticsHandler = analyticsCollector.handler
            Assertions.checkNotNull(analyticsHandler)
            analyticsHandler.post(androidx.activity.b_2(14, analyticsCollector))
            val trackSelector = releasePlayer.trackSelector as DefaultTrackSelector
            // The Spatializer API exists only from SDK 32, so older devices skip this block.
            // Cleanup runs only when both the listener and its handler were set.
            synchronized(trackSelector.lock) {
                if (Util.SDK_INT >= 32) {
                    val spatializer = trackSelector.spatializer
                    if (spatializer != null) {
                        val stateListener = spatializer.p
                        if ((stateListener as Spatializer.OnSpatializerStateChangedListener?) != null &&
                            (spatializer.o as Handler?) != null
                        ) {
                            (spatializer.n as Spatializer)
                                .removeOnSpatializerStateChangedListener(stateListener as Spatializer.OnSpatializerStateChangedListener)
                            (spatializer.o as Handler).removeCallbacksAndMessages(null)
                            spatializer.o = null
                            spatializer.p = null
                        }
                    }
                }
            }
            // Detached so the track selector holds no reference to the released player or
            // bandwidth meter.
            trackSelector.listener = null
            trackSelector.bandwidthMeter = null
            releasePlayer.removeSurfaceCallbacks()
            // The Surface created in initView belongs to the player. It is released here because
            // nothing else frees it.
            val surface = releasePlayer.ownedSurface
            if (surface != null) {
                surface.release()
                releasePlayer.ownedSurface = null
            }
        }
    }

    /**
     * Posts one run after 100 ms. Activating playPauseButton marks the playing state.
     */
    fun startProgressUpdates() {
        progressHandler.postDelayed(progressRunnable, 100L)
        playPauseButton?.isActivated = true
    }

    fun stopProgressUpdates() {
        // Removing callbacks when nothing is pending has no effect, so this can run on pause,
        // error, end and destroy.
        progressHandler.removeCallbacks(progressRunnable)
        playPauseButton?.isActivated = false
    }

    override fun onPlaybackStateChanged(state: Int) {
        // Entering state 3 always requests play, so playback resumes each time buffering finishes,
        // including after a seek.
        if (state == 3) {
            // ready
            ended = false
            // start play
            val player = player
            if (player != null) {
                player.verifyApplicationThread()
                player.verifyApplicationThread()
                val playbackState = player.playbackInfo.playbackState
                val playerCommand = player.audioFocusManager.updateAudioFocus(playbackState, true)
                player.updatePlayWhenReady(playerCommand, if (playerCommand != 1) 2 else 1, true)
            }
            startProgressUpdates()

            // The delayed task is scheduled only for a normal start, not when readiness follows a
            // seek.
            if (!seeking) {
                com.bumptech.glide.e_2.z(
                    this@VideoPreviewActivity, 300L,
                    VideoPreviewRunnable(this@VideoPreviewActivity, 0)
                )
            }
        } else if (state == 4) {
            // ended
            ended = true
            stopProgressUpdates()
        }
    }

    fun updateAspectRatio() {
        // fit the player container into its parent keeping the video aspect ratio
        val videoView = playerContainer ?: return

        // Uses the parent's measured size, which is 0 before the first layout pass.
        val container = videoView.parent as ViewGroup
        val width = container.width
        val height = container.height

        val layoutParams = videoView.layoutParams
        // Example: parent 1080x1920 and video 1920x1080 give a ratio of 1.78 and scaleHeight 607.
        // That is at most 1920, so the result is 607 tall and full width. Parent 1080x1600 and
        // video 1080x1920 give a ratio of 0.5625 and scaleHeight 1920, which is over 1600, so the
        // result is full height and 900 wide.
        val videoRatio = (1f * videoWidth) / videoHeight
        val scaleHeight = (width / videoRatio).toInt()
        if (scaleHeight > height) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.width = (height * videoRatio).toInt()
        } else {
            layoutParams.height = scaleHeight
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        videoView.layoutParams = layoutParams
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // While the slider is being dragged, size reports are skipped so the container keeps its
        // last layout.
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
        ToastUtils.show(R.string.video_preview_play_error)
    }

    companion object {

        @JvmStatic
        fun getTemplateRepository(activity: VideoPreviewActivity): TemplateRepository {
            return activity.templateRepository
        }

        @JvmStatic
        fun playUrl(activity: VideoPreviewActivity, url: String) {
            // An empty url leaves the current playlist and player state untouched.
            if (url.isEmpty()) {
                return
            }
            val rUrl = Uri.parse(url)
            val itemBuilder = MediaItemBuilder()
            itemBuilder.uri = rUrl
            val mediaItem = itemBuilder.build()

            // replace the playlist with the new media item
            val player = activity.player
            if (player != null) {
                val mediaItems = ImmutableList.of(mediaItem)
                player.verifyApplicationThread()
                val mediaSources = ArrayList<MediaSource>()
                for (index in 0 until mediaItems.elementCount) {
                    val item = mediaItems.get(index) as MediaItem
                    mediaSources.add(player.mediaSourceFactory.createMediaSource(item))
                }
                player.verifyApplicationThread()
                player.getCurrentWindowIndexInternal()
                player.getCurrentPosition()
                // Counts the media list update posted to the internal player below.
                player.pendingOperationAcks++
                val snapshots = player.mediaSourceHolderSnapshots
                // Removing every existing holder makes the single new item replace the playlist
                // rather than append to it.
                if (!snapshots.isEmpty()) {
                    player.removeMediaSourceHolders(snapshots.size)
                }
                val holders = ArrayList<MediaSourceHolder>()
                for (index in 0 until mediaSources.size) {
                    val holder = MediaSourceHolder(mediaSources[index], player.useLazyPreparation)
                    holders.add(holder)
                    val uid = holder.uid
                    val timeline = holder.mediaSource.timeline
                    snapshots.add(index, MediaSourceHolderSnapshot(timeline, uid))
                }
                // Extends the shuffle order by exactly the number of holders just added.
                player.shuffleOrder = player.shuffleOrder.cloneAndInsert(holders.size)
                val timeline = PlaylistTimeline(snapshots, player.shuffleOrder)
                val timelineEmpty = timeline.isEmpty()
                val windowCount = timeline.windowCount
                if (!timelineEmpty && -1 >= windowCount) {
                    throw IllegalSeekPositionException()
                }
                val windowIndex = timeline.getFirstWindowIndex(false)
                val playbackInfo = player.maskTimelineAndPosition(
                    player.playbackInfo, timeline,
                    player.maskWindowPosition(timeline, windowIndex, -9223372036854775807L)
                )
                var playbackState = playbackInfo.playbackState
                // With a valid first window and a player that is not idle, the masked state
                // becomes 2 if the window is in range, otherwise 4.
                if (windowIndex != -1 && playbackState != 1) {
                    playbackState = if (!timeline.isEmpty() && windowIndex < windowCount) 2 else 4
                }
                val newPlaybackInfo = playbackInfo.copyWithPlaybackState(playbackState)
                val startPositionUs = Util.msToUs(-9223372036854775807L)
                val shuffleOrder = player.shuffleOrder
                player.internalPlayer.handler
                    .obtainMessage(17, MediaSourceListUpdateMessage(holders, shuffleOrder, windowIndex, startPositionUs))
                    .sendToTarget()
                player.updatePlaybackInfo(
                    newPlaybackInfo, 0, 1, false,
                    player.playbackInfo.periodId.periodUid != newPlaybackInfo.periodId.periodUid &&
                        !player.playbackInfo.timeline.isEmpty(),
                    4, player.getCurrentPositionUsInternal(newPlaybackInfo), -1
                )
            }

            // prepare the player
            val preparePlayer = activity.player
            if (preparePlayer != null) {
                preparePlayer.verifyApplicationThread()
                // The existing playWhenReady value is kept. Only audio focus is re-evaluated for
                // the preparing state.
                val playWhenReady = preparePlayer.getPlayWhenReady()
                val playerCommand = preparePlayer.audioFocusManager.updateAudioFocus(2, playWhenReady)
                preparePlayer.updatePlayWhenReady(
                    playerCommand,
                    if (playWhenReady && playerCommand != 1) 2 else 1,
                    playWhenReady
                )
                val playbackInfo = preparePlayer.playbackInfo
                // Prepares only when the player is in state 1, so calling playUrl on an already
                // prepared player does not prepare it again. Any previous playback error is
                // cleared. An empty timeline goes straight to 4, which onPlaybackStateChanged
                // treats as ended.
                if (playbackInfo.playbackState == 1) {
                    val clearedInfo = playbackInfo.copyWithPlaybackError(null)
                    val preparingInfo = clearedInfo.copyWithPlaybackState(if (clearedInfo.timeline.isEmpty()) 4 else 2)
                    preparePlayer.pendingOperationAcks++
                    val handler = preparePlayer.internalPlayer.handler
                    val message = SystemHandlerWrapper.obtainSystemMessage()
                    message.message = handler.handler.obtainMessage(0)
                    message.sendToTarget()
                    preparePlayer.updatePlaybackInfo(preparingInfo, 1, 1, false, false, 5, -9223372036854775807L, -1)
                }
            }
        }

        // 展示分享提示对话框
        @JvmStatic
        fun showShareDialog(
            activity: VideoPreviewActivity,
            url: String?,
            title: String?,
        ) {
            // Falls back to an empty author name when no user is signed in.
            val author =
                CodecFactory.getInstance().getCurrentUser()?.nickname ?: ""
            // A null title or url is formatted as the text "null". The same message string is what
            // the confirm action copies.
            val message = String.format(
                activity.getString(R.string.works_alert_share_message),
                author, title, url
            )
            AlertDialogBuilder(activity).apply {
                setTitle(activity.getString(R.string.works_alert_share_create_title))
                setMessage(message)
                setPositiveText(activity.getString(R.string.works_alert_share_copy_url))
                setNegativeText(activity.getString(R.string.common_cancel))
                confirmListener = ShareCopyListener(message, 0, activity)
            }.show()
        }
    }
}
