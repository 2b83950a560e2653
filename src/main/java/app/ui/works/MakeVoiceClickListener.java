/*
 * Routes clicks on a MakeVoiceActivity's buttons by a fixed index: 0 asks before clearing the
 * text, 1 opens the pause-insert dialog, 2 plays or stops the draft voice, 3 plays or stops the
 * finished voice, and any other index submits. Play buttons use their selected state as the
 * playing flag, and stopping goes through the activity's shared mediaPlayer. Results come back
 * through ActivityActionCallback and MakeVoiceCallback objects built with fixed indexes, so those
 * indexes must match the branches in those classes.
 */
package app.ui.works;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.EditDataModel;
import com.dalmenex.virtual.api.model.MyVoiceModel;
import com.dalmenex.virtual.ui.works.MakeVoiceActivity;

import app.edit.callbacks.ActivityActionCallback;
import app.ui.callback.AlertDialogBuilder;
import app.dialog.InsertPauseDialog;
import kotlin.jvm.internal.Intrinsics;

public final class MakeVoiceClickListener implements View.OnClickListener {
    private void confirmClearText() {
        EditText input = activity.getTextInput();
        CharSequence text;
        Integer length;
        // length stays null when there is no input view or no text, and checkNotNull then throws
        // instead of showing anything.
        if (input != null && (text = input.getText()) != null) {
            length = text.length();
        } else {
            length = null;
        }
        Intrinsics.checkNotNull(length);
        // Empty text shows no dialog, since there is nothing to clear.
        if (length.intValue() > 0) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(this.activity);
            dialog.setTitle(activity.getString(R.string.edit_view_btn_clear_text));
            dialog.setMessage(activity.getString(R.string.edit_view_btn_clear_text_tip));
            dialog.setPositiveButton(activity.getString(R.string.common_confirm));
            dialog.setNegativeButton(activity.getString(R.string.common_cancel));
            // The dialog reports its result through ActivityActionCallback with index 5.
            dialog.callback = new ActivityActionCallback(activity, 5);
            dialog.show();
        }
    }

    private void showOptionDialog() {
        InsertPauseDialog dialog = new InsertPauseDialog(activity);
        dialog.dismissCallback = new ActivityActionCallback(activity, 1);
        dialog.showDialog();
    }

    private void togglePlay() {
        View button = activity.getPlayButton();
        Intrinsics.checkNotNull(button);
        // A selected button means audio is playing; the player is stopped and the playing state
        // reset only when a player exists.
        if (button.isSelected()) {
            MediaPlayer player = activity.mediaPlayer;
            if (player != null) {
                player.stop();
                activity.setPlayingState(false);
            }
        } else {
            // Inputs are read into editData first so the edited check compares the current values.
            activity.readInputs();
            EditDataModel editData = activity.editData;
            // An existing URL is replayed only when isEdited reports no change from savedData; an
            // edit, or no URL yet, triggers a fresh generation.
            if (editData.getVoiceUrl().length() > 0) {
                if (activity.isEdited(activity.savedData)) {
                    activity.generateVoice();
                } else {
                    activity.playAudio(editData.getVoiceUrl());
                }
            } else {
                activity.generateVoice();
            }
        }

    }

    private void toggleFinishedPlay() {
        View button = activity.getFinishedPlayButton();
        Intrinsics.checkNotNull(button);
        if (button.isSelected()) {
            MediaPlayer player = activity.mediaPlayer;
            if (player != null) {
                player.stop();
                activity.setPlayingState(false);
            }
        } else {
            // Plays the finished voice's wav URL; nothing happens when there is no voice or no
            // URL.
            MyVoiceModel voice = activity.myVoice;
            if (voice != null) {
                String url = voice.getCreation_wav_url();
                if (url != null) {
                    activity.playAudio(url);
                }
            }
        }

    }

    private void submit() {
        if (activity.checkInput()) {
            // MakeVoiceCallback index 3 receives the submit result and, on true, starts
            // generation.
            activity.submitVoice(new MakeVoiceCallback(activity, 3));
        }

    }

    public final MakeVoiceActivity activity;
    public final int index;

    @Override
    public void onClick(View v) {
        switch (this.index) {
            case 0:
                this.confirmClearText();
                return;
            case 1:
                this.showOptionDialog();
                return;
            case 2:
                this.togglePlay();
                return;
            case 3:
                this.toggleFinishedPlay();
                return;
            default:
                this.submit();
        }
    }

    public MakeVoiceClickListener(MakeVoiceActivity activity, int i) {
        index = i;
        this.activity = activity;
    }

}
