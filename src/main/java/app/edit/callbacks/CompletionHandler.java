/*
 * MediaPlayer completion listener shared by the voice pickers and players. kind selects the owning
 * screen and how it clears its playing indicator when a clip ends. Most kinds delegate to a reset
 * or setter method on the owner, while kind 2 resets a VoicePanel's list adapter directly.
 */
package app.edit.callbacks;

import android.media.MediaPlayer;

import app.cast.list.VoiceListFragment;
import app.edit.adapter.VoiceListAdapter;

import com.dalmenex.virtual.ui.edit.ChooseVoiceActivity;
import com.dalmenex.virtual.ui.edit.EditTextActivity;
import com.dalmenex.virtual.ui.works.ChooseWorkVoiceActivity;
import com.dalmenex.virtual.ui.works.MakeVoiceActivity;
import com.dalmenex.virtual.ui.works.WorkVoiceFragment;

import kotlin.jvm.internal.Intrinsics;

import app.voice.VoicePanel;

public final class CompletionHandler implements MediaPlayer.OnCompletionListener {
    // Selects which screen's playing state is reset when playback completes.
    public final int kind;
    /**
     * The owning screen or panel; its runtime type must match kind or the cast throws
     * ClassCastException.
     */
    public final Object target;

    public CompletionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ChooseVoiceActivity chooseVoiceActivity = (ChooseVoiceActivity) target;
                Intrinsics.checkNotNullParameter(chooseVoiceActivity, "this$0");
                chooseVoiceActivity.resetPlayingState();
                return;
            case 1:
                EditTextActivity editTextActivity = (EditTextActivity) target;
                Intrinsics.checkNotNullParameter(editTextActivity, "this$0");
                editTextActivity.updatePlayButton(false);
                return;
            case 2:
                VoicePanel voicePanel = (VoicePanel) target;
                Intrinsics.checkNotNullParameter(voicePanel, "this$0");
                VoiceListAdapter voiceListAdapter = voicePanel.adapter;
                // The old position is read before clearing, so only the row that was playing is
                // redrawn. For example, if row 3 was playing, the position becomes -1 and row 3 is
                // refreshed; if nothing was playing (-1), no row is notified.
                int playingPosition = voiceListAdapter.getPlayingPosition();
                voiceListAdapter.setPlayingPosition(-1);
                if (playingPosition != -1) {
                    voiceListAdapter.notifyItemChanged(playingPosition);
                    return;
                }
                return;
            case 3:
                VoiceListFragment voiceListFragment = (VoiceListFragment) target;
                Intrinsics.checkNotNullParameter(voiceListFragment, "this$0");
                voiceListFragment.resetPlayingState();
                return;
            case 4:
                ChooseWorkVoiceActivity chooseWorkVoiceActivity = (ChooseWorkVoiceActivity) target;
                Intrinsics.checkNotNullParameter(chooseWorkVoiceActivity, "this$0");
                chooseWorkVoiceActivity.clearPlayingState();
                return;
            case 5:
                MakeVoiceActivity makeVoiceActivity = (MakeVoiceActivity) target;
                Intrinsics.checkNotNullParameter(makeVoiceActivity, "this$0");
                makeVoiceActivity.setPlayingState(false);
                return;
            default:
                // Every kind above 5 is treated as a WorkVoiceFragment.
                WorkVoiceFragment workVoiceFragment = (WorkVoiceFragment) target;
                Intrinsics.checkNotNullParameter(workVoiceFragment, "this$0");
                workVoiceFragment.resetPlayingState();
                return;
        }
    }
}
