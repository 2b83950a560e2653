/*
 * Downloads the media behind one list row into an app cache directory. TemplateActionListener
 * hands it to a PickCallback, together with a storage permission request. Variant 0 reads a
 * TemplateModel from a WorkVideoFragment and saves an .mp4; any other variant reads a MyVoiceModel
 * from a WorkVoiceFragment, saves an .mp3 and skips position -1. Both branches choose the
 * directory, build the URL and file name, and show the loading text in the same way. They then
 * hand the file to a DownloadResultDispatcher, with code 5 for video and 6 for voice.
 */
package app.ui.works;

import android.content.Context;
import android.os.Environment;

import app.base.BaseActivity;
import app.base.BaseHostFragment;
import app.ui.callback.DownloadResultDispatcher;
import app.ui.common.BaseListAdapter;
import toast.ToastUtils;
import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.MyVoiceModel;
import com.dalmenex.virtual.api.model.TemplateModel;
import com.dalmenex.virtual.net.DownloadUtils;
import com.dalmenex.virtual.ui.main.MainActivity;
import com.dalmenex.virtual.ui.works.WorkVideoFragment;
import com.dalmenex.virtual.ui.works.WorkVoiceFragment;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DownloadAction extends Lambda implements Function1 {
    /**
     * 0 selects the video branch and any other value the voice branch; fragment must be the
     * matching subclass, or the cast throws.
     */
    public final int variant;
    public final BaseHostFragment fragment;
    public final int position;

    public DownloadAction(BaseHostFragment fragment, int position, int variant) {
        super(1);
        this.variant = variant;
        this.fragment = fragment;
        this.position = position;
    }

    @Override // Function1
    public final Object invoke(Object arg) {
        // The argument must be a Unit or the cast throws; its value is otherwise unused.
        downloadMedia((Unit) arg);
        return Unit.INSTANCE;
    }

    public final void downloadMedia(Unit it) {
        switch (this.variant) {
            case 0: {
                WorkVideoFragment workVideoFragment = (WorkVideoFragment) this.fragment;
                int position = this.position;
                // Internal cache when external storage is missing and removable, otherwise the external cache
                File cacheDirectory;
                // Example: with storage MEDIA_MOUNTED, the first test is false, so the external
                // cache is used whether or not the storage is removable.
                if (!Intrinsics.areEqual(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())
                        && Environment.isExternalStorageRemovable()) {
                    Context appContext = util.AppUtils.appContext;
                    if (appContext == null) {
                        // The Kotlin helper always throws, so the throw null after it is never
                        // reached; an unset application context fails here instead of returning a
                        // null directory.
                        Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                        throw null;
                    }
                    cacheDirectory = appContext.getCacheDir();
                } else {
                    Context appContext = util.AppUtils.appContext;
                    if (appContext == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                        throw null;
                    }
                    // getExternalCacheDir returns null when shared storage is unavailable, and the
                    // check below catches that case.
                    cacheDirectory = appContext.getExternalCacheDir();
                }
                // Stops with an error toast before the loading indicator appears, so a failed path
                // check leaves no spinner behind.
                if (cacheDirectory == null || !cacheDirectory.exists() || !cacheDirectory.isDirectory()) {
                    ToastUtils.show(R.string.common_get_download_path_error);
                    return;
                }
                BaseListAdapter adapter = workVideoFragment.adapter;
                // The adapter must already be initialized and must hold TemplateModel items, or
                // the lookup or the cast below throws.
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                TemplateModel templateModel = (TemplateModel) adapter.getItem(position);
                // The model holds a relative path, which is appended to the fixed host prefix with
                // no separator added, so the path must begin with a slash.
                String videoUrl = "https://files.example" + templateModel.getTemplate_videoUrl();
                // Example: title Trip at time 12345 gives Trip12345.mp4; the timestamp keeps
                // repeat downloads of one title from overwriting each other.
                File videoFile = new File(cacheDirectory, templateModel.getTemplate_title() + String.valueOf(System.currentTimeMillis()) + ".mp4");
                BaseActivity hostActivity = workVideoFragment.host;
                // Without a host activity the download still starts, just without the delayed
                // loading text.
                if (hostActivity != null) {
                    String loadingText = workVideoFragment.getString(R.string.common_download_in);
                    Intrinsics.checkNotNullExpressionValue(loadingText, "getString(R.string.common_download_in)");
                    hostActivity.showDelayedLoading(loadingText);
                }
                // The third argument is null; the dispatcher receives the fragment, code 5 and the
                // target file, so it can act on that file once the download ends.
                new DownloadUtils().download(videoUrl, videoFile.getAbsolutePath(), null, new DownloadResultDispatcher(workVideoFragment, 5, videoFile));
                return;
            }
            default: {
                WorkVoiceFragment workVoiceFragment = (WorkVoiceFragment) this.fragment;
                int position = this.position;
                // Position -1 means no row is selected, so nothing happens and no toast is shown;
                // the video branch has no such guard.
                if (position != -1) {
                    File cacheDirectory;
                    if (!Intrinsics.areEqual(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())
                            && Environment.isExternalStorageRemovable()) {
                        Context appContext = util.AppUtils.appContext;
                        if (appContext == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                            throw null;
                        }
                        cacheDirectory = appContext.getCacheDir();
                    } else {
                        Context appContext = util.AppUtils.appContext;
                        if (appContext == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                            throw null;
                        }
                        cacheDirectory = appContext.getExternalCacheDir();
                    }
                    // The same check as the video branch: no usable cache, no download.
                    if (cacheDirectory == null || !cacheDirectory.exists() || !cacheDirectory.isDirectory()) {
                        ToastUtils.show(R.string.common_get_download_path_error);
                        return;
                    }
                    BaseListAdapter adapter = workVoiceFragment.adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // The adapter must hold MyVoiceModel items at this position.
                    MyVoiceModel data = (MyVoiceModel) adapter.getItem(position);
                    String voiceUrl = "https://files.example" + data.getCreation_mp3_url();
                    // Named the same way as the video file, from the title and the current time,
                    // but with an .mp3 extension.
                    File voiceFile = new File(cacheDirectory, data.getCreation_name() + String.valueOf(System.currentTimeMillis()) + ".mp3");
                    BaseActivity hostActivity = workVoiceFragment.host;
                    if (hostActivity != null) {
                        String loadingText = workVoiceFragment.getString(R.string.common_download_in);
                        Intrinsics.checkNotNullExpressionValue(loadingText, "getString(R.string.common_download_in)");
                        hostActivity.showDelayedLoading(loadingText);
                    }
                    // The same call as in the video branch, with code 6 and the .mp3 file.
                    new DownloadUtils().download(voiceUrl, voiceFile.getAbsolutePath(), null, new DownloadResultDispatcher(workVoiceFragment, 6, voiceFile));
                }
                return;
            }
        }
    }
}
