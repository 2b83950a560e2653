package androidx.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalmenex.virtual.ui.user.LivePlayerActivity;
import com.dalmenex.virtual.ui.user.VideoPreviewActivity;

import com.google.android.exoplayer2.ExoPlayer;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import com.litao.slider.NiftySlider;

// Runnable whose task is selected by the type passed in.
public final class e_2 implements Runnable {
    public final int m;
    public final Object n;

    public e_2(int type, Object target) {
        this.m = type;
        this.n = target;
    }

    /**
     * Type 7 and types above 17 reach the default branch and treat the target as a View.
     */
    @Override
    public final void run() {
        switch (this.m) {
            case 14:
                LivePlayerActivity this$0 = (LivePlayerActivity) this.n;
                IjkMediaPlayer mediaPlayer = this$0.mediaPlayer;
                if (mediaPlayer != null) {
                    long currentTime = mediaPlayer.getCurrentPosition();
                    long totalTime = mediaPlayer.getDuration();
                    com.orhanobut.logger.Logger.d("curTime:" + LivePlayerActivity.formatDuration(this$0, currentTime) + "  totalTime:"
                            + LivePlayerActivity.formatDuration(this$0, totalTime));
                }
                // Re-posted every 500 ms even when there is no player, so logging continues until
                // the handler's callbacks are removed.
                this$0.mainHandler.postDelayed(this, 500);

                return;
            case 15:
                VideoPreviewActivity previewActivity = (VideoPreviewActivity) this.n;
                ExoPlayer player = previewActivity.player;
                if (player != null) {
                    int synced = 0;
                    NiftySlider progressSlider = previewActivity.getProgressSlider();
                    // The slider range is rewritten only when its upper bound differs from m(),
                    // and its top is set only when m() is positive.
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
                View view = (View) this.n;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
                return;
        }
    }
}
