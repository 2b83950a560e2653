/*
 * MediaPlayer prepared listener that starts playback as soon as preparation finishes. It is shared
 * by the voice screens, which differ only in the kind they pass.
 */
package app.edit.callbacks;

import android.media.MediaPlayer;

import app.cast.list.VoiceListFragment;

import com.dalmenex.virtual.ui.edit.ChooseVoiceActivity;
import com.dalmenex.virtual.ui.edit.EditTextActivity;
import com.dalmenex.virtual.ui.works.ChooseWorkVoiceActivity;
import com.dalmenex.virtual.ui.works.MakeVoiceActivity;
import com.dalmenex.virtual.ui.works.WorkVoiceFragment;

import app.voice.VoicePanel;

public final class PreparedStartListener implements MediaPlayer.OnPreparedListener {
    // Identifies the screen that owns the player; every kind starts playback.
    public final int kind;

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // start runs on every prepared event whatever the kind, so a player that is reset and
        // prepared again with this listener plays the new source as well.
        switch (this.kind) {
            case 0:
                mediaPlayer.start();
                return;
            case 1:
                mediaPlayer.start();
                return;
            case 2:
                mediaPlayer.start();
                return;
            case 3:
                mediaPlayer.start();
                return;
            case 4:
                mediaPlayer.start();
                return;
            case 5:
                mediaPlayer.start();
                return;
            default:
                mediaPlayer.start();
                return;
        }
    }

    public PreparedStartListener(int kind) {
        this.kind = kind;
    }
}
