/*
 * Handles MediaPlayer errors for several voice-playing screens by resetting that screen's playing
 * state, so its controls stop showing playback. The kind chosen at construction decides which
 * class target is cast to, so the two must be passed as a matching pair or onError throws
 * ClassCastException. Every branch returns true, which tells MediaPlayer the error was handled, so
 * no completion callback follows it.
 */
package app.edit.callbacks;

import android.media.MediaPlayer;

import app.cast.list.VoiceListFragment;
import app.edit.adapter.VoiceListAdapter;
import app.voice.VoicePanel;

import com.dalmenex.virtual.ui.edit.ChooseVoiceActivity;
import com.dalmenex.virtual.ui.edit.EditTextActivity;
import com.dalmenex.virtual.ui.works.ChooseWorkVoiceActivity;
import com.dalmenex.virtual.ui.works.MakeVoiceActivity;
import com.dalmenex.virtual.ui.works.WorkVoiceFragment;

public final class VoiceErrorListener implements MediaPlayer.OnErrorListener {
    public final int kind;
    public final Object target;

    public VoiceErrorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // Kinds 0 to 5 each map to one screen type; any other value falls to the default and
        // treats target as a WorkVoiceFragment.
        switch (this.kind) {
            case 0: {
                ChooseVoiceActivity activity = (ChooseVoiceActivity) target;
                activity.resetPlayingState();
                return true;
            }
            case 1: {
                EditTextActivity activity = (EditTextActivity) target;
                activity.updatePlayButton(false);
                return true;
            }
            case 2: {
                VoicePanel panel = (VoicePanel) target;
                VoiceListAdapter adapter = panel.adapter;
                int previous = adapter.getPlayingPosition();
                // The old position is read before it is cleared so that row can be redrawn; -1
                // means no row was playing, so nothing is refreshed then.
                adapter.setPlayingPosition(-1);
                if (previous != -1) {
                    adapter.notifyItemChanged(previous);
                }
                return true;
            }
            case 3: {
                VoiceListFragment fragment = (VoiceListFragment) target;
                fragment.resetPlayingState();
                return true;
            }
            case 4: {
                ChooseWorkVoiceActivity activity = (ChooseWorkVoiceActivity) target;
                activity.clearPlayingState();
                return true;
            }
            case 5: {
                MakeVoiceActivity activity = (MakeVoiceActivity) target;

                activity.setPlayingState(false);
                return true;
            }
            default: {
                WorkVoiceFragment fragment = (WorkVoiceFragment) target;
                fragment.resetPlayingState();
                return true;
            }
        }
    }
}
