/*
 * Wires VideoPreviewActivity's slider to its player. Value changes redraw the time label, touch
 * start marks seeking and halts polling, and touch end seeks and clears seeking.
 */
package app.input;

import android.widget.TextView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.user.VideoPreviewActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.litao.slider.NiftySlider;

import java.util.Locale;

/**
 * The video preview's progress slider (kind 5, the only kind made): every value, polled or
 * dragged, shows in the time label as "position/duration"; a drag stops the progress poll and its
 * end seeks the player to the chosen position, after which the ready player plays and polls again.
 */
public final class SliderValueListener implements NiftySlider.OnValueChangeListener, NiftySlider.OnSliderTouchListener {
    public final int kind;
    public final VideoPreviewActivity activity;

    public SliderValueListener(int kind, VideoPreviewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onValueChange(NiftySlider slider, float value, boolean fromUser) {
        TextView timeView = activity.findViewById(R.id.time);
        if (timeView != null) {
            // The slider's upper bound is shown as the duration, so it must be set to the track
            // length in milliseconds.
            timeView.setText(format(value) + "/" + format(slider.getValueTo()));
        }
    }

    @Override
    public void onStartTrackingTouch(NiftySlider slider) {
        activity.seeking = true;
        activity.stopProgressUpdates();
    }

    @Override
    public void onStopTrackingTouch(NiftySlider slider) {
        ExoPlayer player = activity.player;
        if (player != null) {
            // The value is truncated to whole milliseconds. Without a player nothing seeks, yet
            // seeking is still cleared.
            player.seekTo((long) slider.getValue());
        }
        activity.seeking = false;
    }

    /** Milliseconds as minutes and seconds, e.g. 65000 gives "01:05". */
    private static String format(float ms) {
        // Minutes are not capped: 3725500 ms is 3725 s, shown as "62:05".
        long seconds = (long) ms / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
