/*
 * Handles a choice from a template's action sheet in WorkVideoFragment by opening a dialog,
 * requesting storage permission or launching a coroutine for the row at position. Share-name
 * results come back through DialogResultHandler variant 1, and downloads go through DownloadAction
 * variant 0 wrapped in a PickCallback.
 */
package app.ui.works;

import androidx.lifecycle.LifecycleOwnerKt;

import app.canvas.background.PickCallback;
import app.ui.callback.ActionCallback;
import app.ui.callback.ActionData;
import app.ui.callback.EditDialogBuilder;
import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.TemplateModel;
import com.dalmenex.virtual.ui.works.WorkVideoFragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Maps action-sheet indexes to operations on one template. isDraft.element selects between two menus, so
 * the same index can mean different actions.
 */
public final class TemplateActionListener implements ActionCallback {
    /**
     * The element is read when onAction runs, not at construction, so any change made after this
     * listener is created changes which menu the indexes map to.
     */
    public final Ref.BooleanRef isDraft;
    public final WorkVideoFragment fragment;
    public final TemplateModel model;
    public final int position;

    public TemplateActionListener(Ref.BooleanRef isDraft, WorkVideoFragment fragment, TemplateModel model, int position) {
        this.isDraft = isDraft;
        this.fragment = fragment;
        this.model = model;
        this.position = position;
    }

    @Override // app.ui.callback.ActionCallback
    public final void onDismiss() {
    }

    @Override // app.ui.callback.ActionCallback
    public final void onAction(int index, Object item) {
        ActionData data = (ActionData) item;
        // The item must be an ActionData, or the cast throws first; its title becomes the title of
        // whichever dialog opens.
        Intrinsics.checkNotNullParameter(data, "data");
        Ref.BooleanRef isDraft = this.isDraft;
        TemplateModel templateModel = this.model;
        int position = this.position;
        WorkVideoFragment workVideoFragment = this.fragment;
        String title = data.title;
        // Finished (element false): 0 share, 1 download, 2 rename, 3 copy (true), 4 delete. Draft (element true): 0 rename, 1
        // copy (false), 2 delete. Other indexes are ignored.
        if (index == 0) {
            if (!isDraft.element) {
                String templateTitle = templateModel.getTemplate_title();
                Intrinsics.checkNotNullParameter(title, "title");
                Intrinsics.checkNotNullParameter(templateTitle, "msg");
                // The dialog is prefilled with the template's current title; confirming sends the
                // edited text to DialogResultHandler variant 1, which launches ShareTemplateTask.
                EditDialogBuilder editDialogBuilder = new EditDialogBuilder(workVideoFragment.requireContext());
                editDialogBuilder.setTitle(title);
                editDialogBuilder.setText(templateTitle);
                editDialogBuilder.setHint(workVideoFragment.getString(R.string.works_alert_share_hint));
                editDialogBuilder.setPositiveButton(workVideoFragment.getString(R.string.works_alert_share_create));
                editDialogBuilder.setNegativeButton(workVideoFragment.getString(R.string.common_cancel));
                editDialogBuilder.callback = new DialogResultHandler(workVideoFragment, position, 1);
                editDialogBuilder.show();
            } else {
                // Rename sits at index 0 for drafts but at index 2 for finished templates, and
                // both lead to the same fragment dialog.
                workVideoFragment.showRenameDialog(position, title, templateModel.getTemplate_title());
            }
        } else if (index == 1) {
            if (!isDraft.element) {
                // Requests the write-storage permission and hands the video DownloadAction to a
                // PickCallback with code 4, which receives the request's result.
                PickCallback pickCallback = new PickCallback(4, new DownloadAction(workVideoFragment, position, 0));
                androidx.fragment.app.FragmentActivity activity = workVideoFragment.getActivity();
                com.hjq.permissions.XXPermissions request = new com.hjq.permissions.XXPermissions(activity);
                request.permission("android.permission.WRITE_EXTERNAL_STORAGE");
                request.request(pickCallback);
            } else {
                // Draft copies pass false; the copy at index 3 in the finished menu passes true.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(workVideoFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CopyTemplateCoroutine(workVideoFragment, position, false));
            }
        } else if (index == 2) {
            if (!isDraft.element) {
                workVideoFragment.showRenameDialog(position, title, templateModel.getTemplate_title());
            } else {
                // Delete sits at index 2 for drafts and at index 4 for finished templates.
                workVideoFragment.showDeleteDialog(position, title, templateModel.getTemplate_title());
            }
        } else if (index == 3) {
            // Indexes 3 and 4 occur only in the finished menu and are not checked against it.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(workVideoFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CopyTemplateCoroutine(workVideoFragment, position, true));
        } else if (index == 4) {
            workVideoFragment.showDeleteDialog(position, title, templateModel.getTemplate_title());
        }
    }
}
