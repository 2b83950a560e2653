package app.ui.works;

import androidx.lifecycle.LifecycleOwnerKt;

import app.canvas.background.PickCallback;
import app.ui.callback.ActionCallback;
import app.ui.callback.ActionData;
import app.ui.callback.EditDialogBuilder;
import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.TemplateModel;
import com.dalmenex.virtual.ui.works.WorkVideoFragment;

/**
 * Maps action-sheet indexes to operations on one template. options.m selects between two menus, so
 * the same index can mean different actions.
 */
public final class TemplateActionListener implements ActionCallback {
    public final f8.k_2 options;
    public final WorkVideoFragment fragment;
    public final TemplateModel model;
    public final int position;

    public TemplateActionListener(f8.k_2 options, WorkVideoFragment workVideoFragment, TemplateModel templateModel, int position) {
        this.options = options;
        this.fragment = workVideoFragment;
        this.model = templateModel;
        this.position = position;
    }

    @Override // app.ui.callback.ActionCallback
    public final void onDismiss() {
    }

    @Override // app.ui.callback.ActionCallback
    public final void onAction(int index, Object obj) {
        ActionData data = (ActionData) obj;
        a5.h_2.m(data, "data");
        f8.k_2 options = this.options;
        TemplateModel templateModel = this.model;
        int position = this.position;
        WorkVideoFragment workVideoFragment = this.fragment;
        String title = data.title;
        // With m false: 0 share, 1 download, 2 rename. With m true: 0 rename, 1 copy (false), 2
        // delete, 3 copy (true), 4 delete. Other indexes are ignored.
        if (index == 0) {
            if (!options.m) {
                String template_title = templateModel.getTemplate_title();
                a5.h_2.m(title, "title");
                a5.h_2.m(template_title, "msg");
                EditDialogBuilder editDialogBuilder = new EditDialogBuilder(workVideoFragment.P());
                editDialogBuilder.setTitle(title);
                editDialogBuilder.setMessage(template_title);
                editDialogBuilder.setHint(workVideoFragment.m(R.string.works_alert_share_hint));
                editDialogBuilder.setPositiveButton(workVideoFragment.m(R.string.works_alert_share_create));
                editDialogBuilder.setNegativeButton(workVideoFragment.m(R.string.common_cancel));
                // Variant 1 routes the entered text to ShareTemplateTask for this position.
                editDialogBuilder.callback = new DialogResultHandler(workVideoFragment, position, 1);
                editDialogBuilder.show();
            } else {
                workVideoFragment.showRenameDialog(position, title, templateModel.getTemplate_title());
            }
        } else if (index == 1) {
            if (!options.m) {
                // The download is not started here. DownloadAction variant 0 is wrapped in a
                // PickCallback and given to the builder with the WRITE_EXTERNAL_STORAGE
                // permission.
                PickCallback pickCallback = new PickCallback(4, new DownloadAction(workVideoFragment, position, 0));
                androidx.fragment.app.c0_2 activity = workVideoFragment.g();
                app.permission.PermissionRequest builder = new app.permission.PermissionRequest(activity);
                builder.permission("android.permission.WRITE_EXTERNAL_STORAGE");
                builder.request(pickCallback);
            } else {
                r4.j_2.m0(LifecycleOwnerKt.getLifecycleScope(workVideoFragment), null, new CopyTemplateCoroutine(workVideoFragment, position, false, null), 3);
            }
        } else if (index == 2) {
            if (!options.m) {
                workVideoFragment.showRenameDialog(position, title, templateModel.getTemplate_title());
            } else {
                workVideoFragment.showDeleteDialog(position, title, templateModel.getTemplate_title());
            }
        } else if (index == 3) {
            // Indexes 3 and 4 occur only in the m menu and are not checked against it.
            r4.j_2.m0(LifecycleOwnerKt.getLifecycleScope(workVideoFragment), null, new CopyTemplateCoroutine(workVideoFragment, position, true, null), 3);
        } else if (index == 4) {
            workVideoFragment.showDeleteDialog(position, title, templateModel.getTemplate_title());
        }
    }
}
