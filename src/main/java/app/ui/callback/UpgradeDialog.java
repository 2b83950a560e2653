/*
 * Dialog that offers an app update and, on confirm, downloads the APK into a cache directory and
 * hands it to the system installer. Its views come from Lazy wrappers around UpgradeViewLookup, so
 * each lookup runs on first use. The download is started with DispatchLambda kind 0 for progress
 * and DownloadResultDispatcher kind 0 for the result. On success, the resulting
 * DownloadCompleteTask sets apkPath, puts the download button into state 3 and calls installApk;
 * tapping that button in state 3 opens the installer again. downloadUrl is read when confirm is
 * pressed, and forced when a download fails.
 */
package app.ui.callback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.FileProvider;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.net.DownloadUtils;
import com.dalmenex.virtual.widget.SKProgressButton;
import com.hjq.shape.view.ShapeButton;

import java.io.File;
import java.util.Arrays;

import app.base.BaseDialog;
import kotlin.LazyKt;
import toast.ToastUtils;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import app.ui.HostHelper;

public final class UpgradeDialog extends BaseDialog {

    public final Lazy tipView;
    public final Lazy cancelButton;
    public final Lazy confirmButton;
    public final Lazy downloadButton;

    public String downloadUrl;
    /**
     * When true, a failed download leaves the cancel button hidden; see DownloadCompleteTask kind
     * 0.
     */
    public boolean forced;
    /**
     * Empty until a download succeeds; installApk builds its file from this path.
     */
    public String apkPath;
    public long lastClickTime;

    public UpgradeDialog(Context context) {
        super(context);
        this.tipView = LazyKt.lazy(new UpgradeViewLookup(this, 3));
        this.cancelButton = LazyKt.lazy(new UpgradeViewLookup(this, 0));
        this.confirmButton = LazyKt.lazy(new UpgradeViewLookup(this, 1));
        this.downloadButton = LazyKt.lazy(new UpgradeViewLookup(this, 2));
        this.downloadUrl = "";
        this.apkPath = "";
        Intrinsics.checkNotNullParameter(context, "context");
        setContentView(R.layout.upgrade_dialog);
        setAnimStyle(R.style.IOSAnimStyle);
        setGravity(Gravity.CENTER);
        // Touching outside never dismisses. If the underlying Dialog already exists and the dialog
        // is cancelable, the setting is also applied to it directly.
        canceledOnTouchOutside = false;
        if (isCreated() && cancelable) {
            Dialog dialog = this.dialog;
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(false);
            }
        }
        create();
        // Only these three ids reach onClick.
        setOnClickListener(this, Arrays.copyOf(new int[]{R.id.btn_cancel, R.id.btn_confirm, R.id.btn_down}, 3));
    }

    /**
     * Cancel dismisses, confirm starts a fresh download, and the download button acts only in
     * state 3; clicks on it in any other state do nothing.
     */
    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        int id = view.getId();
        if (id != R.id.btn_cancel) {
            int i = 1;
            if (id != R.id.btn_confirm) {
                if (id == R.id.btn_down) {
                    SKProgressButton button = getDownloadButton();
                    // Evaluates to 1 only when the button exists and its state is 3, which a
                    // successful download sets.
                    if ((button == null || button.getState() != 3 ? 0 : i) != 0) {
                        installApk();
                        return;
                    }
                    return;
                }
                return;
            }
            View confirmView = (ShapeButton) this.confirmButton.getValue();
            if (confirmView != null) {
                confirmView.setVisibility(View.GONE);
            }
            View cancelView = (ShapeButton) this.cancelButton.getValue();
            if (cancelView != null) {
                cancelView.setVisibility(View.GONE);
            }
            View progressView = getDownloadButton();
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
            }
            SKProgressButton stateButton = getDownloadButton();
            if (stateButton != null) {
                // State 1 with progress 0 shows the download as running; later progress comes
                // through DispatchLambda kind 0.
                stateButton.setState(1);
            }
            SKProgressButton textButton = getDownloadButton();
            if (textButton != null) {
                String string = getString(R.string.upgrade_button_download);
                Intrinsics.checkNotNull(string);
                textButton.setProgressText(string, 0.0f);
            }
            // Internal cache when removable external storage is not mounted, external cache otherwise
            File cacheDir;
            if (!Intrinsics.areEqual("mounted", Environment.getExternalStorageState())
                    && Environment.isExternalStorageRemovable()) {
                Context application = util.AppUtils.appContext;
                if (application == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                    throw null;
                }
                cacheDir = application.getCacheDir();
            } else {
                Context application = util.AppUtils.appContext;
                if (application == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                    throw null;
                }
                cacheDir = application.getExternalCacheDir();
            }
            if (cacheDir == null || !cacheDir.exists() || !cacheDir.isDirectory()) {
                ToastUtils.show(R.string.common_get_download_path_error);
            }
            // The file name is fixed, so every download targets the same file and any leftover
            // copy is deleted first.
            File file = new File(cacheDir, "Virtual.apk");
            if (file.exists()) {
                file.delete();
            }
            DownloadUtils downloadUtils = new DownloadUtils();
            String url = this.downloadUrl;
            String absolutePath = file.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "downFile.absolutePath");
            // Both callbacks receive this dialog; the result callback also gets file so the task
            // can store its path in apkPath.
            downloadUtils.download(url, absolutePath, new DispatchLambda(0, this), new DownloadResultDispatcher(this, 0, file));
            return;
        }
        dismiss();
    }

    public final void installApk() {
        File file = new File(this.apkPath);
        Context context = this.context;
        // The authority is the package name plus ".fileprovider" and must match a FileProvider
        // declared for this app; the installer receives a content URI instead of a raw file path.
        Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        // NEW_TASK allows starting from a non-activity context, and the read grant lets the
        // installer open the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        HostHelper.startActivity(this, intent);
    }

    public final SKProgressButton getDownloadButton() {
        return (SKProgressButton) this.downloadButton.getValue();
    }
}
