/*
 * TimerTask that counts each tick in a shared IntRef and posts ActionRunnable kind 11 to the
 * target activity's UI thread.
 */
package app.voice;

import android.app.Activity;

import androidx.activity.ActionRunnable;

import java.util.TimerTask;

import kotlin.jvm.internal.Ref;

/**
 * The voice maker's timer task. kind 2 is
 * MakeVoiceActivity's auto-save: each tick, counted in ticks, saves the work on the main thread
 * (ActionRunnable 11: submitVoice with MakeVoiceCallback 4).
 */
public final class AutoSaveTimerTask extends TimerTask {
    public final int kind;
    public final Ref.IntRef ticks;
    public final Object target;

    public AutoSaveTimerTask(int kind, Ref.IntRef ticks, Object target) {
        this.kind = kind;
        this.ticks = ticks;
        this.target = target;
    }

    @Override
    public void run() {
        // The IntRef lets the code that created it read the count; the count is incremented on the
        // Timer's thread, which is why the work is posted with runOnUiThread.
        ticks.element++;
        ((Activity) target).runOnUiThread(new ActionRunnable(11, target));
    }
}
