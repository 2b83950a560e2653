/*
 * Handles taps on the text-editing screen, with mode choosing the action. The actions are asking
 * before clearing the text, opening the insert-pause dialog, toggling playback of the voice
 * preview, or saving. All branches act on the shared EditTextActivity, reading its input view,
 * play button, media player and edit data.
 */
package app.edit.callbacks;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.edit.EditTextActivity;

import app.dialog.InsertPauseDialog;

import app.ui.callback.AlertDialogBuilder;

public final class EditTextClickListener implements View.OnClickListener {

    public final EditTextActivity activity;
    /**
     * 0 clears, 1 inserts a pause, and 2 plays or stops. Any other value saves.
     */
    public final int mode;

    public EditTextClickListener(EditTextActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int mode = this.mode;
        EditTextActivity activity = this.activity;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                EditText textInput = activity.getTextInput();
                CharSequence text;
                Integer length;
                if (textInput != null && (text = textInput.getText()) != null) {
                    length = text.length();
                } else {
                    length = null;
                }
                // Throws if the input view or its text is null. Empty text returns without asking.
                Intrinsics.checkNotNull(length);
                if (!(length > 0)) {
                    return;
                }
                final AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                builder.setTitle(activity.getString(R.string.edit_view_btn_clear_text));
                builder.setMessage(activity.getString(R.string.edit_view_btn_clear_text_tip));
                builder.setPositiveButton(activity.getString(R.string.common_confirm));
                builder.setNegativeButton(activity.getString(R.string.common_cancel));
                // Confirming runs EditTextDialogCallback mode 0, which empties the input;
                // cancelling leaves the text as it is.
                builder.callback = new EditTextDialogCallback(activity, 0);
                builder.show();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                InsertPauseDialog dialog = new InsertPauseDialog(activity);
                // ActivityActionCallback mode 0 runs when the pause dialog is dismissed.
                dialog.dismissCallback = new ActivityActionCallback(activity, 0);
                dialog.showDialog();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Cleared on every tap of this button, whether the tap stops or starts playback.
                activity.saveRequested = false;
                View playButton = activity.getPlayButton();
                Intrinsics.checkNotNull(playButton);
                // When the play button is selected, the tap acts as stop. If mediaPlayer is null,
                // the tap does nothing and the button keeps its state.
                if (playButton.isSelected()) {
                    MediaPlayer mediaPlayer = activity.mediaPlayer;
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        activity.updatePlayButton(false);
                        return;
                    }
                    return;
                }
                // The form is read into editData first, so the checks below see what is currently
                // entered.
                activity.collectFormData();
                // A stored voice URL is replayed only while editData still matches savedData. A
                // changed form or an empty URL calls generateVoice instead.
                if (activity.editData.getVoiceUrl().length() > 0) {
                    if (activity.isChanged(activity.savedData)) {
                        activity.generateVoice();
                        return;
                    } else {
                        activity.playPreview(activity.editData.getVoiceUrl());
                        return;
                    }
                }
                activity.generateVoice();
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onSaveClicked();
                return;
        }
    }
}
