package app.creation;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.edit.AIEditActivity;
import com.dalmenex.virtual.ui.main.MainActivity;
import com.dalmenex.virtual.ui.works.MakeVoiceActivity;

import a2.ActivityTracker;

import app.ui.callback.EditDialogBuilder;

import app.cast.load.ActivityHolder;

import app.cast.list.CodecFactory;

import app.edit.callbacks.ConfirmNavigator;

import app.editor.canvas.ElementMapper;

/**
 * Handles a click on one of the creation dialog's views; action matches the index used for the
 * view's lookup in CreationDialog.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final CreationDialog dialog;

    public ActionClickListener(CreationDialog dialog,int action){
        this.action=action;
        this.dialog=dialog;
    }


    @Override
    public final void onClick(View it) {
        // Every action closes the dialog first, so it is dismissed even when presenter is null and
        // nothing else runs.
        switch (action){
            case 0:
                dialog.dismiss();
                return;
            // Video action, wired to btn_make_video.
            case 1:
                dialog.dismiss();
                ActivityHolder presenter_video = dialog.presenter;
                if(presenter_video!=null){
                    MainActivity activity = presenter_video.activity;
                    ActivityTracker companions_video = MainActivity.companion;
                    int pp=AIEditActivity.DEFAULT_POSITION;
                    AIEditActivity.start(activity,null);

                }
                return;
            // Any action other than 0 or 1 is the voice action; CreationDialog only passes 2.
            default:
                dialog.dismiss();
                ActivityHolder presenter_voice = dialog.presenter;
                if(presenter_voice!=null){

                    Context mActivity = presenter_voice.activity;
                    ActivityTracker companions_voice = MainActivity.companion;
                    CodecFactory callback = MakeVoiceActivity.companion;
                    ElementMapper view_id = ElementMapper.IGNORE;
                    // Current millis keeps each proposed name distinct, e.g. 5 prefix chars plus
                    // 13 digits gives 18 characters, within the 25 limit set below.
                    String bhh = "默认命名 " + String.valueOf(System.currentTimeMillis());
                    String content = mActivity.getString(R.string.edit_voice_dialog_title);
                    EditDialogBuilder hhh = new EditDialogBuilder(mActivity);
                    // Must be set before the filter is built, since the filter reads it.
                    hhh.maxLength=25;
                    TextView aaa = hhh.getInputView();
                    // The filter limits typing to maxLength; it is skipped when there is no input
                    // view.
                    if (aaa != null) {
                        aaa.setFilters(new InputFilter[]{new InputFilter.LengthFilter(hhh.maxLength)});
                    }
                    hhh.setTitle(content);
                    hhh.setText(bhh);
                    hhh.setTip(mActivity.getString(R.string.edit_dialog_text_tip));
                    hhh.setPositiveButton(mActivity.getString(R.string.common_confirm));
                    hhh.setNegativeButton(mActivity.getString(R.string.common_cancel));
                    // The dialog cannot be dismissed by back or outside touch; it closes through
                    // confirm or cancel.
                    hhh.cancelable=false;
                    hhh.callback=new ConfirmNavigator(view_id, mActivity,1);
                    hhh.show();
                }

                return;
        }

    }
}
