/*
 * Applies the outcome of a finished transfer to the screen that started it, as a Runnable created
 * by DownloadResultDispatcher and handed to util.AppUtils.post. What owner and target hold depends
 * on kind: for 1 to 3, owner is the CallbackDialog and target is the fragment or activity; for 0
 * and 4 to 6, owner is the screen and target is the downloaded File. Every branch first
 * null-checks its pieces. On failure it shows message as a toast. On success it installs an APK,
 * resumes a fragment's collecting, adds an uploaded item, or copies a file into Downloads.
 */
package app.ui.callback;

import android.view.View;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.user.FeedbackActivity;
import com.dalmenex.virtual.ui.user.VideoPreviewActivity;
import com.dalmenex.virtual.ui.works.WorkVideoFragment;
import com.dalmenex.virtual.ui.works.WorkVoiceFragment;
import com.dalmenex.virtual.widget.SKProgressButton;
import com.hjq.shape.view.ShapeButton;

import java.io.File;

import app.base.BaseActivity;
import app.base.CallbackDialog;
import app.canvas.background.BgImageUploadFragment;
import app.canvas.background.TextureFragment;
import app.edit.adapter.VoiceListAdapter;
import toast.ToastUtils;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the result of a finished download or upload on the UI thread; the work depends on {@link #kind}.
 */
public final class DownloadCompleteTask implements Runnable {
    /**
     * 0 UpgradeDialog, 1 BgImageUploadFragment, 2 TextureFragment, 3 FeedbackActivity, 4
     * VideoPreviewActivity, 5 WorkVideoFragment, any other value WorkVoiceFragment.
     */
    public final int kind;
    public final boolean success;
    public final Object owner;
    public final Object target;
    /**
     * Holds the error text on failure. On success, kind 3 adds it as the new item and kinds 4 and
     * above use it as the prefix of the notice; kinds 0 to 2 ignore it then, yet every kind
     * rejects null.
     */
    public final String message;

    /**
     * General constructor for kinds 1 to 6; the caller passes kind explicitly.
     */
    public DownloadCompleteTask(Object owner, boolean success, Object target, String message, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.success = success;
        this.target = target;
        this.message = message;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        boolean success = this.success;
        String message = this.message;
        Object target = this.target;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                UpgradeDialog upgradeDialog = (UpgradeDialog) owner;
                File file = (File) target;
                Intrinsics.checkNotNullParameter(upgradeDialog, "this$0");
                Intrinsics.checkNotNullParameter(file, "$downFile");
                Intrinsics.checkNotNullParameter(message, "$msg");
                // Success puts the download button into state 3, which UpgradeDialog.onClick
                // treats as ready to install. It then stores the absolute path in apkPath and
                // opens the installer right away.
                if (success) {
                    SKProgressButton stateButton = upgradeDialog.getDownloadButton();
                    if (stateButton != null) {
                        stateButton.setState(3);
                    }
                    SKProgressButton textButton = upgradeDialog.getDownloadButton();
                    if (textButton != null) {
                        textButton.setCurrentText(upgradeDialog.getString(R.string.upgrade_button_install));
                    }
                    String absolutePath = file.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath, "downFile.absolutePath");
                    upgradeDialog.apkPath = absolutePath;
                    upgradeDialog.installApk();
                    return;
                }
                // Failure restores the choice buttons and hides the progress button. Confirm
                // reappears so the download can be started again, and cancel stays hidden when
                // forced is true.
                ToastUtils.show(message);
                View laterView = (ShapeButton) upgradeDialog.confirmButton.getValue();
                if (laterView != null) {
                    laterView.setVisibility(View.VISIBLE);
                }
                boolean forced = upgradeDialog.forced;
                Lazy cancelButton = upgradeDialog.cancelButton;
                if (forced) {
                    View cancelView = (ShapeButton) cancelButton.getValue();
                    if (cancelView != null) {
                        cancelView.setVisibility(View.GONE);
                    }
                } else {
                    View cancelView = (ShapeButton) cancelButton.getValue();
                    if (cancelView != null) {
                        cancelView.setVisibility(View.VISIBLE);
                    }
                }
                View downloadView = upgradeDialog.getDownloadButton();
                if (downloadView != null) {
                    downloadView.setVisibility(View.GONE);
                    return;
                }
                return;
            case 1:
                CallbackDialog uploadDialog = (CallbackDialog) owner;
                BgImageUploadFragment bgImageUploadFragment = (BgImageUploadFragment) target;
                Intrinsics.checkNotNullParameter(uploadDialog, "$dialog");
                Intrinsics.checkNotNullParameter(bgImageUploadFragment, "this$0");
                Intrinsics.checkNotNullParameter(message, "$msg");
                // The dialog is dismissed before the result is checked, so it closes on both
                // outcomes.
                uploadDialog.dismiss();
                if (success) {
                    bgImageUploadFragment.startCollecting();
                    return;
                } else {
                    ToastUtils.show(message);
                    return;
                }
            case 2:
                CallbackDialog textureDialog = (CallbackDialog) owner;
                TextureFragment textureFragment = (TextureFragment) target;
                Intrinsics.checkNotNullParameter(textureDialog, "$dialog");
                Intrinsics.checkNotNullParameter(textureFragment, "this$0");
                Intrinsics.checkNotNullParameter(message, "$msg");
                textureDialog.dismiss();
                if (success) {
                    textureFragment.startCollecting();
                    return;
                } else {
                    ToastUtils.show(message);
                    return;
                }
            case 3:
                CallbackDialog feedbackDialog = (CallbackDialog) owner;
                FeedbackActivity feedbackActivity = (FeedbackActivity) target;
                Intrinsics.checkNotNullParameter(feedbackDialog, "$dialog");
                Intrinsics.checkNotNullParameter(feedbackActivity, "this$0");
                Intrinsics.checkNotNullParameter(message, "$msg");
                feedbackDialog.dismiss();
                if (success) {
                    VoiceListAdapter voiceListAdapter = feedbackActivity.adapter;
                    if (voiceListAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    } else if (voiceListAdapter.size() >= voiceListAdapter.maxCount - 1) {
                        voiceListAdapter.items.add(message);
                        voiceListAdapter.notifyDataSetChanged();
                    } else {
                        voiceListAdapter.insertItem(voiceListAdapter.items.size(), message);
                    }
                } else {
                    ToastUtils.show(message);
                }
                return;
            case 4:
                VideoPreviewActivity videoPreviewActivity = (VideoPreviewActivity) owner;
                File previewFile = (File) target;
                Intrinsics.checkNotNullParameter(videoPreviewActivity, "this$0");
                Intrinsics.checkNotNullParameter(previewFile, "$downFile");
                Intrinsics.checkNotNullParameter(message, "$msg");
                // Loading is dismissed first so it closes on both outcomes.
                videoPreviewActivity.dismissLoading();
                if (!success) {
                    ToastUtils.show(message);
                    return;
                } else {
                    String absolutePath = previewFile.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath, "downFile.absolutePath");
                    // The notice adds the file's place under Download: message "Saved" and name
                    // "a.mp4" give "Saved \n Download/a.mp4".
                    String notice = message + " \n Download/" + previewFile.getName();
                    // The source file is deleted only when copyToDownloads reports success. A
                    // failed copy keeps the original and shows a generic error string instead of
                    // message.
                    if (util.AppUtils.copyToDownloads(absolutePath, "video/*")) {
                        File source = new File(absolutePath);
                        if (source.isFile()) {
                            source.delete();
                        }
                        if (notice != null) {
                            ToastUtils.show(notice);
                        }
                    } else {
                        ToastUtils.show(R.string.common_move_download_file_error);
                    }
                    return;
                }
            case 5:
                WorkVideoFragment workVideoFragment = (WorkVideoFragment) owner;
                File videoFile = (File) target;
                Intrinsics.checkNotNullParameter(workVideoFragment, "this$0");
                Intrinsics.checkNotNullParameter(videoFile, "$downFile");
                Intrinsics.checkNotNullParameter(message, "$msg");
                // A null host only skips dismissing the loading view; the result is still
                // processed.
                BaseActivity videoHost = workVideoFragment.host;
                if (videoHost != null) {
                    videoHost.dismissLoading();
                }
                if (!success) {
                    ToastUtils.show(message);
                    return;
                } else {
                    String absolutePath = videoFile.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath, "downFile.absolutePath");
                    String notice = message + " \n Download/" + videoFile.getName();
                    if (util.AppUtils.copyToDownloads(absolutePath, "video/*")) {
                        File source = new File(absolutePath);
                        if (source.isFile()) {
                            source.delete();
                        }
                        if (notice != null) {
                            ToastUtils.show(notice);
                        }
                    } else {
                        ToastUtils.show(R.string.common_move_download_file_error);
                    }
                    return;
                }
            default:
                WorkVoiceFragment workVoiceFragment = (WorkVoiceFragment) owner;
                File voiceFile = (File) target;
                Intrinsics.checkNotNullParameter(workVoiceFragment, "this$0");
                Intrinsics.checkNotNullParameter(voiceFile, "$downFile");
                Intrinsics.checkNotNullParameter(message, "$msg");
                BaseActivity voiceHost = workVoiceFragment.host;
                if (voiceHost != null) {
                    voiceHost.dismissLoading();
                }
                if (!success) {
                    ToastUtils.show(message);
                    return;
                } else {
                    String absolutePath = voiceFile.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath, "downFile.absolutePath");
                    String notice = message + " \n Download/" + voiceFile.getName();
                    if (util.AppUtils.copyToDownloads(absolutePath, "audio/*")) {
                        File source = new File(absolutePath);
                        if (source.isFile()) {
                            source.delete();
                        }
                        if (notice != null) {
                            ToastUtils.show(notice);
                        }
                    } else {
                        ToastUtils.show(R.string.common_move_download_file_error);
                    }
                    return;
                }
        }
    }

    /**
     * Shortcut for kind 0: owner is the UpgradeDialog and target is the downloaded APK file.
     */
    public DownloadCompleteTask(boolean success, UpgradeDialog owner, File file, String message) {
        this.kind = 0;
        this.success = success;
        this.owner = owner;
        this.target = file;
        this.message = message;
    }
}
