/*
 * Runs short UI tasks from a handler, chosen by kind. Kinds 14 and 15 are polling loops: each run
 * reads a player and then re-posts the same instance to the activity's handler, so the loop ends
 * only when that handler's callbacks are removed. Kind 14 only logs position and duration; kind 15
 * keeps a progress slider's range and value in step with an ExoPlayer. Every other kind shows the
 * soft keyboard for a View target.
 */
package androidx.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalmenex.virtual.ui.user.LivePlayerActivity;
import com.dalmenex.virtual.ui.user.VideoPreviewActivity;

import com.google.android.exoplayer2.ExoPlayer;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import com.litao.slider.NiftySlider;

// Runnable whose task is selected by the kind passed in.
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 7 and kinds above 17 reach the default branch and treat the target as a View.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 14:
                // The target must match the kind; a wrong type throws ClassCastException here.
                LivePlayerActivity activity = (LivePlayerActivity) this.target;
                IjkMediaPlayer mediaPlayer = activity.mediaPlayer;
                if (mediaPlayer != null) {
                    // Both values are read on each tick and passed through formatDuration only for
                    // the log line.
                    long currentTime = mediaPlayer.getCurrentPosition();
                    long totalTime = mediaPlayer.getDuration();
                    com.orhanobut.logger.Logger.d("curTime:" + LivePlayerActivity.formatDuration(activity, currentTime) + "  totalTime:"
                            + LivePlayerActivity.formatDuration(activity, totalTime));
                }
                // Re-posted every 500 ms even when there is no player, so logging continues until
                // the handler's callbacks are removed.
                activity.mainHandler.postDelayed(this, 500);

                return;
            case 15:
                VideoPreviewActivity previewActivity = (VideoPreviewActivity) this.target;
                ExoPlayer player = previewActivity.player;
                if (player != null) {
                    // Set to 1 when the slider already ends at the player's duration, so the range
                    // is left alone.
                    int synced = 0;
                    NiftySlider progressSlider = previewActivity.getProgressSlider();
                    // The slider range is rewritten only when its upper bound differs from the duration,
                    // and its top is set only when the duration is positive.
                    if (progressSlider != null && player.getDuration() == (long) progressSlider.getValueTo()) {
                        synced = 1;
                    }
                    if (synced == 0) {
                        NiftySlider sliderToReset = previewActivity.getProgressSlider();
                        if (sliderToReset != null) {
                            sliderToReset.setValueFrom(0.0f);
                        }
                        if (player.getDuration() > 0) {
                            NiftySlider sliderToExtend = previewActivity.getProgressSlider();
                            if (sliderToExtend != null) {
                                sliderToExtend.setValueTo((float) player.getDuration());
                            }
                        }
                    }
                    // After release the position is no longer copied to the slider, though polling
                    // goes on.
                    if (!previewActivity.released) {
                        // The slider is fetched again through getProgressSlider, so a null slider
                        // just skips this step.
                        NiftySlider sliderToUpdate = previewActivity.getProgressSlider();
                        if (sliderToUpdate != null) {
                            sliderToUpdate.setValue((float) player.getCurrentPosition());
                        }
                    }
                }

                // Polls every 100 ms; no branch here stops the repeat.
                previewActivity.progressHandler.postDelayed(this, 100);
                return;
            default:
                // Any target here must be a View; its own context supplies the InputMethodManager.
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                return;
        }
    }
}
