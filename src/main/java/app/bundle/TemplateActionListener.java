/*
 * Turns a chosen action-menu entry into the next UI step for one template shown in a
 * VideoPreviewActivity. The activity and template are fixed at construction. onAction takes the
 * entry's title from the ActionData item and uses it as the dialog title. Two branches open a
 * text-entry dialog prefilled with the template title, one opens a confirm/cancel alert, and one
 * starts a coroutine bound to the activity's lifecycle; each dialog's result goes to a callback
 * object built from the activity and a mode number.
 */
package app.bundle;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.TemplateModel;
import com.dalmenex.virtual.ui.user.VideoPreviewActivity;

import java.util.Arrays;

import app.ui.callback.ActionCallback;
import app.ui.callback.ActionData;
import app.ui.callback.AlertDialogBuilder;
import app.ui.callback.EditDialogBuilder;
import app.edit.callbacks.ActivityActionCallback;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TemplateActionListener implements ActionCallback {
    public final VideoPreviewActivity activity;
    public final TemplateModel template;

    public TemplateActionListener(VideoPreviewActivity activity, TemplateModel template) {
        this.activity = activity;
        this.template = template;
    }

    /**
     * index is the chosen action: 0 share, 1 rename, 2 copy, 3 delete. Any other value does nothing.
     */
    @Override
    public final void onAction(int index, Object item) {
        String message;
        // The cast assumes item is an ActionData; any other type throws ClassCastException before
        // any branch runs.
        ActionData actionData = (ActionData) item;
        TemplateModel templateModel = this.template;
        VideoPreviewActivity videoPreviewActivity = this.activity;
        // This title is reused as the heading of whichever dialog the branch opens.
        String title = actionData.title;
        if (index != 0) {
            String templateTitle;
            if (index != 1) {
                if (index != 2) {
                    if (index == 3) {
                        String deletedTitle = templateModel.getTemplate_title();
                        String messageFormat = videoPreviewActivity.getString(R.string.works_alert_delete_msg);
                        // Arrays.copyOf with length 1 gives a one-element array, so the template
                        // title is the format string's only argument.
                        message = String.format(messageFormat, Arrays.copyOf(new Object[]{deletedTitle}, 1));
                        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(videoPreviewActivity);
                        alertDialogBuilder.setTitle(title);
                        alertDialogBuilder.setMessage(message);
                        alertDialogBuilder.setPositiveButton(videoPreviewActivity.getString(R.string.common_confirm));
                        alertDialogBuilder.setNegativeButton(videoPreviewActivity.getString(R.string.common_cancel));
                        // The confirm/cancel choice is handed to ActivityActionCallback built with
                        // mode 4.
                        alertDialogBuilder.callback = new ActivityActionCallback(videoPreviewActivity, 4);
                        alertDialogBuilder.show();
                    }
                } else {
                    // Launching in the activity's lifecycleScope cancels the coroutine when that
                    // lifecycle is destroyed; DEFAULT start schedules it at once with no extra
                    // context.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(videoPreviewActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CopyTemplateCoroutine(videoPreviewActivity));
                }
            } else {
                templateTitle = templateModel.getTemplate_title();
                EditDialogBuilder editDialogBuilder = new EditDialogBuilder(videoPreviewActivity);
                editDialogBuilder.setTitle(title);
                editDialogBuilder.setText(templateTitle);
                editDialogBuilder.setHint(videoPreviewActivity.getString(R.string.works_alert_rename_hint));
                editDialogBuilder.setPositiveButton(videoPreviewActivity.getString(R.string.common_confirm));
                editDialogBuilder.setNegativeButton(videoPreviewActivity.getString(R.string.common_cancel));
                // Both text dialogs use VideoPreviewListener; this branch passes mode 0, while the
                // index-0 branch passes mode 1.
                editDialogBuilder.callback = new VideoPreviewListener(videoPreviewActivity, 0);
                editDialogBuilder.show();
            }
        } else {
            String templateTitle = templateModel.getTemplate_title();
            EditDialogBuilder editDialogBuilder = new EditDialogBuilder(videoPreviewActivity);
            editDialogBuilder.setTitle(title);
            editDialogBuilder.setText(templateTitle);
            editDialogBuilder.setHint(videoPreviewActivity.getString(R.string.works_alert_share_hint));
            editDialogBuilder.setPositiveButton(videoPreviewActivity.getString(R.string.works_alert_share_create));
            editDialogBuilder.setNegativeButton(videoPreviewActivity.getString(R.string.common_cancel));
            editDialogBuilder.callback = new VideoPreviewListener(videoPreviewActivity, 1);
            editDialogBuilder.show();
        }
    }

    /**
     * Nothing is held between calls, so dismissal without a choice needs no cleanup.
     */
    @Override
    public final void onDismiss() {
    }
}
