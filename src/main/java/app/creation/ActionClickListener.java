/*
 * Handles clicks on the creation dialog's choices, using the action index given at construction.
 * Action 0 only closes the dialog, and action 1 also starts AIEditActivity with a null second
 * argument. Any other value opens a non-cancelable naming dialog whose confirmation goes to a
 * ConfirmNavigator. Actions 1 and up need the dialog's owner and do nothing beyond dismissing when
 * it is null.
 */
package app.creation;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.edit.AIEditActivity;
import com.dalmenex.virtual.ui.main.MainActivity;

import app.ui.callback.EditDialogBuilder;

import app.cast.load.ActivityHolder;

import app.edit.callbacks.ConfirmNavigator;

import app.editor.canvas.ElementMapper;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final CreationDialog dialog;

    public ActionClickListener(CreationDialog dialog,int action){
        this.action=action;
        this.dialog=dialog;
    }


    @Override
    public final void onClick(View view) {
        // Every action closes the dialog first, so it is dismissed even when owner is null and
        // nothing else runs.
        switch (action){
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                // The owner is read after dismiss from the dialog's public field, which callers
                // must set for anything to open.
                ActivityHolder videoOwner = dialog.owner;
                if(videoOwner!=null){
                    MainActivity activity = videoOwner.activity;
                    AIEditActivity.start(activity,null);

                }
                return;
            default:
                dialog.dismiss();
                ActivityHolder voiceOwner = dialog.owner;
                if(voiceOwner!=null){

                    Context context = voiceOwner.activity;
                    ElementMapper ignoreCallback = ElementMapper.IGNORE;
                    // The default name is a fixed prefix plus the current time in milliseconds, so
                    // repeated opens propose different names.
                    String defaultName = "默认命名 " + String.valueOf(System.currentTimeMillis());
                    String title = context.getString(R.string.edit_voice_dialog_title);
                    EditDialogBuilder builder = new EditDialogBuilder(context);
                    // Set before the filter below, which reads maxLength, so typed input is capped
                    // at 25 characters; with a null input view no cap is applied here.
                    builder.maxLength=25;
                    TextView inputView = builder.getInputView();
                    if (inputView != null) {
                        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(builder.maxLength)});
                    }
                    builder.setTitle(title);
                    builder.setText(defaultName);
                    builder.setTip(context.getString(R.string.edit_dialog_text_tip));
                    builder.setPositiveButton(context.getString(R.string.common_confirm));
                    builder.setNegativeButton(context.getString(R.string.common_cancel));
                    builder.cancelable=false;
                    builder.callback=new ConfirmNavigator(ignoreCallback, context,1);
                    builder.show();
                }

                return;
        }

    }
}
