package app.input;

import a5.Intrinsics;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.fragment.app.s0_2;
import androidx.fragment.app.v0_2;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.net.DownloadUtils;
import com.dalmenex.virtual.ui.edit.AIEditActivity;
import com.dalmenex.virtual.ui.user.FeedbackActivity;
import com.dalmenex.virtual.ui.works.ChooseWorkVoiceActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yalantis.ucrop.UCropActivity;

import app.media.codec.CodecInfo;
import app.media.codec.CodecScoreProvider;
import app.media.codec.CodecSupport;

import app.compat.AnimationHolder;

import app.animation.ContentBuilder;
import app.animation.ViewContentHelper;

import app.contentinput.ContentCommitListener;

import app.ui.callback.DownloadResultDispatcher;
import app.ui.callback.ProgressDialogBuilder;

import app.media.util.EventConsumer;
import app.media.util.ListenerEvent;
import app.media.util.LogUtils;
import app.media.util.NumberUtils;

import app.media.video.FrameReleaseHelper;
import app.media.video.VideoDimensions;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

import app.canvas.background.BgImageUploadFragment;
import app.canvas.background.TextureFragment;

import app.media.player.PlayerEventSink;
import app.media.player.PlayerStateHolder;
import app.media.player.PlayerCore;
import app.media.player.MediaMetadata;
import app.media.player.PlaybackDeviceInfo;
import app.media.player.PlayerOptions;

import app.media.metadata.TimedMetadata;
import app.media.extractor.StreamInfo;
import app.media.extractor.TimeConverter;
import app.display.DisplayChangeListener;
import app.refresh.RefreshLayoutListener;
import app.log.Logger2;
import app.text.Strings;
import app.crop.CropLauncher;
import app.crop.options.CropOptions;

import okhttp3.Call;
import okhttp3.EventListener;

import app.media.drm.DrmEventDispatcher;

/**
 * One object that serves many callback interfaces. kind picks the branch in b and invoke, and
 * target is cast to whatever that branch needs, so a mismatched pair fails with
 * ClassCastException.
 */
public final class CallbackDispatcher implements androidx.activity.result.b_2, RefreshLayoutListener, DisplayChangeListener, ListenerEvent, EventConsumer, TimeConverter, CodecScoreProvider, ContentCommitListener, EventListener.Factory {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Target must be the Exception to report; it is passed as an error to each DrmEventDispatcher
     * given here.
     */
    @Override
    public final void accept(Object obj) {
        ((DrmEventDispatcher) obj).dispatchError((Exception) this.target);
    }

    /**
     * Handles a returned result for the host that kind selects. Any value of m other than -1
     * returns without doing anything.
     */
    @Override
    public final void b(Object obj) {
        int i = this.kind;
        Object emptyValue = "";
        Object obj2 = this.target;
        switch (i) {
            case 1:
                AIEditActivity aIEditActivity = (AIEditActivity) obj2;
                androidx.activity.result.a_2 activityResult2 = (androidx.activity.result.a_2) obj;
                int defaultPosition = AIEditActivity.DEFAULT_POSITION;
                Intrinsics.m(aIEditActivity, "this$0");
                // Only -1 leads to a save, and the element at selectedIndex is saved with null.
                if (activityResult2.m == -1) {
                    aIEditActivity.saveElement(aIEditActivity.selectedIndex, null);
                    return;
                }
                return;
            case 2:
                final BgImageUploadFragment bgImageUploadFragment = (BgImageUploadFragment) obj2;
                androidx.activity.result.a_2 activityResult3 = (androidx.activity.result.a_2) obj;
                int defaultMode = BgImageUploadFragment.DEFAULT_MODE;
                Intrinsics.m(bgImageUploadFragment, "this$0");
                if (activityResult3.m == -1) {
                    Intent intent2 = activityResult3.n;
                    Intrinsics.j(intent2);
                    Uri data3 = intent2.getData();
                    Logger2.log("data: " + String.valueOf(data3 != null ? data3 : emptyValue));
                    Uri data4 = intent2.getData();
                    Intrinsics.j(data4);
                    // Turns the picked URI into a file path through the "_data" column. A null
                    // cursor ends the flow without any feedback.
                    Cursor cursorQuery2 = bgImageUploadFragment.P().getContentResolver().query(data4, new String[]{"_data"}, null, null, null);
                    if (cursorQuery2 != null) {
                        int columnIndexOrThrow2 = cursorQuery2.getColumnIndexOrThrow("_data");
                        cursorQuery2.moveToFirst();
                        String string2 = cursorQuery2.getString(columnIndexOrThrow2);
                        // The cursor is closed as soon as the path has been read, before the crop
                        // is set up.
                        cursorQuery2.close();
                        Logger2.log(Strings.concat("filePath: ", string2));
                        Intrinsics.l(string2, "filePath");
                        // Crop screen styling: the bottom controls are hidden, the toolbar and
                        // status bar are opaque black (0xFF000000) and the toolbar widgets are
                        // white (0xFFFFFFFF).
                        Bundle bundle = (Bundle) new CropOptions().bundle;
                        bundle.putBoolean("com.yalantis.ucrop.HideBottomControls", true);
                        bundle.putInt("com.yalantis.ucrop.ToolbarColor", -16777216);
                        bundle.putInt("com.yalantis.ucrop.StatusBarColor", -16777216);
                        bundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", -1);
                        Uri uriFromFile = Uri.fromFile(new File(string2));
                        File cacheDir;
                        // The internal cache is used only when external storage is unmounted and
                        // removable; otherwise the external cache is used. In both branches a null
                        // stored application context throws.
                        if (!Intrinsics.g("mounted", Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
                            Context application = com.bumptech.glide.e_2.a;
                            if (application == null) {
                                Intrinsics.O("mApplication");
                                throw null;
                            }
                            cacheDir = application.getCacheDir();
                        } else {
                            Context application = com.bumptech.glide.e_2.a;
                            if (application == null) {
                                Intrinsics.O("mApplication");
                                throw null;
                            }
                            cacheDir = application.getExternalCacheDir();
                        }
                        // Every crop writes to the same temp.jpg in the cache directory, replacing
                        // the previous output.
                        CropLauncher cropLauncher = new CropLauncher(uriFromFile, Uri.fromFile(new File(cacheDir, "temp.jpg")));
                        // The "16:9" branch crops to landscape, capped at 1920x1080. The other
                        // branch crops to portrait 9:16, capped at 1080x1920.
                        if (Intrinsics.g(bgImageUploadFragment.ratio, "16:9")) {
                            ((Bundle) cropLauncher.options).putFloat("com.yalantis.ucrop.AspectRatioX", 16.0f);
                            ((Bundle) cropLauncher.options).putFloat("com.yalantis.ucrop.AspectRatioY", 9.0f);
                            ((Bundle) cropLauncher.options).putInt("com.yalantis.ucrop.MaxSizeX", 1920);
                            ((Bundle) cropLauncher.options).putInt("com.yalantis.ucrop.MaxSizeY", 1080);
                        } else {
                            ((Bundle) cropLauncher.options).putFloat("com.yalantis.ucrop.AspectRatioX", 9.0f);
                            ((Bundle) cropLauncher.options).putFloat("com.yalantis.ucrop.AspectRatioY", 16.0f);
                            ((Bundle) cropLauncher.options).putInt("com.yalantis.ucrop.MaxSizeX", 1080);
                            ((Bundle) cropLauncher.options).putInt("com.yalantis.ucrop.MaxSizeY", 1920);
                        }
                        ((Bundle) cropLauncher.options).putAll(bundle);
                        Context contextP = bgImageUploadFragment.P();
                        ((Intent) cropLauncher.intent).setClass(contextP, UCropActivity.class);
                        ((Intent) cropLauncher.intent).putExtras((Bundle) cropLauncher.options);
                        Intent intent3 = (Intent) cropLauncher.intent;
                        // Launching needs an attached fragment whose host can start activities for
                        // a result; otherwise an IllegalStateException is thrown.
                        if (bgImageUploadFragment.F == null) {
                            throw new IllegalStateException("Fragment " + bgImageUploadFragment + " not attached to Activity");
                        }
                        v0_2 fragmentManager = bgImageUploadFragment.k();
                        if (fragmentManager.z != null) {
                            fragmentManager.C.addLast(new s0_2(bgImageUploadFragment.r));
                            fragmentManager.z.a(intent3);
                            return;
                        } else {
                            fragmentManager.t.getClass();
                            throw new IllegalStateException("Starting activity with a requestCode requires a FragmentActivity host");
                        }
                    }
                    return;
                }
                return;
            case 3:
                final TextureFragment textureFragment = (TextureFragment) obj2;
                androidx.activity.result.a_2 activityResult4 = (androidx.activity.result.a_2) obj;
                int textureDefaultMode = TextureFragment.DEFAULT_MODE;
                Intrinsics.m(textureFragment, "this$0");
                if (activityResult4.m == -1) {
                    Intent intent4 = activityResult4.n;
                    Intrinsics.j(intent4);
                    Uri data5 = intent4.getData();
                    Intrinsics.j(data5);
                    // Same "_data" lookup as the background branch; a null cursor ends the flow.
                    Cursor cursorQuery3 = textureFragment.P().getContentResolver().query(data5, new String[]{"_data"}, null, null, null);
                    if (cursorQuery3 != null) {
                        int columnIndexOrThrow3 = cursorQuery3.getColumnIndexOrThrow("_data");
                        cursorQuery3.moveToFirst();
                        String string3 = cursorQuery3.getString(columnIndexOrThrow3);
                        cursorQuery3.close();
                        Logger2.log(Strings.concat("filePath: ", string3));
                        Intrinsics.l(string3, "filePath");
                        ProgressDialogBuilder dialogBuilder2 = new ProgressDialogBuilder(textureFragment.P());
                        dialogBuilder2.setMessage(dialogBuilder2.getString(R.string.common_upload_in));
                        dialogBuilder2.applyLoadingStyle();
                        // The dialog is shown before the upload starts and is handed to the result
                        // dispatcher together with the fragment.
                        final Dialog dialog2 = dialogBuilder2.create();
                        dialog2.show();
                        new DownloadUtils().uploadUserTextureImage(string3, new DownloadResultDispatcher(textureFragment, 2, dialog2));
                        return;
                    }
                    return;
                }
                return;
            default:
                FeedbackActivity feedbackActivity = (FeedbackActivity) obj2;
                androidx.activity.result.a_2 activityResult = (androidx.activity.result.a_2) obj;
                int feedbackDefaultPosition = FeedbackActivity.defaultPosition;
                Intrinsics.m(feedbackActivity, "this$0");
                if (activityResult.m == -1) {
                    Intent intent = activityResult.n;
                    Intrinsics.j(intent);
                    Uri data = intent.getData();
                    Logger2.log("data: " + String.valueOf(data != null ? data : emptyValue));
                    Uri data2 = intent.getData();
                    Intrinsics.j(data2);
                    // Same "_data" path lookup as the other branches; a null cursor ends the flow.
                    Cursor cursorQuery = feedbackActivity.getContentResolver().query(data2, new String[]{"_data"}, null, null, null);
                    if (cursorQuery != null) {
                        int columnIndexOrThrow = cursorQuery.getColumnIndexOrThrow("_data");
                        cursorQuery.moveToFirst();
                        String string = cursorQuery.getString(columnIndexOrThrow);
                        cursorQuery.close();
                        Logger2.log(Strings.concat("filePath: ", string));
                        Intrinsics.l(string, "filePath");
                        ProgressDialogBuilder dialogBuilder = new ProgressDialogBuilder(feedbackActivity);
                        dialogBuilder.setMessage(dialogBuilder.getString(R.string.common_upload_in));
                        dialogBuilder.applyLoadingStyle();
                        // The dialog is shown before the upload starts and is handed to the result
                        // dispatcher together with the activity.
                        final Dialog dialog = dialogBuilder.create();
                        dialog.show();
                        new DownloadUtils().uploadUserFeedbackImage(string, new DownloadResultDispatcher(feedbackActivity, 3, dialog));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Scores 1 when the codec's MIME type equals the format's MIME type or its alternative MIME
     * type and the codec also supports the format; otherwise 0.
     */
    @Override
    public final int getScore(Object obj) {
        PlayerOptions playerOptions = (PlayerOptions) this.target;
        CodecInfo codecInfo = (CodecInfo) obj;
        Pattern pattern = CodecSupport.PATTERN;
        // Throws NullPointerException right away when obj is null.
        codecInfo.getClass();
        String formatMimeType = playerOptions.mimeType;
        String codecMimeType = codecInfo.mimeType;
        boolean supported = false;
        if ((codecMimeType.equals(formatMimeType) || codecMimeType.equals(CodecSupport.getAlternativeMimeType(playerOptions))) && codecInfo.isSupported(playerOptions, false)) {
            supported = true;
        }
        return supported ? 1 : 0;
    }

    /**
     * Passes content committed by the IME to the target view as ClipData. Returns true only when
     * the view reports nothing left over, so false lets the wrapper fall back to the default
     * commit.
     */
    public final boolean commitContent(AnimationHolder animationHolder, int i, Bundle bundle) {
        final View view = (View) this.target;
        // Flag 1: the IME granted read permission on the content URI.
        if (Build.VERSION.SDK_INT >= 25 && (i & 1) != 0) {
            // The permission request happens only on API 25+, where InputContentInfo exists. If it
            // fails, the content is rejected instead of passing on a URI that may be unreadable.
            try {
                ((InputContent) animationHolder.impl).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) ((InputContent) animationHolder.impl).getInputContentInfo();
            // The caller's extras are copied, not modified, before the content info is added.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ClipData clipData = new ClipData(((InputContent) animationHolder.impl).getDescription(), new ClipData.Item(((InputContent) animationHolder.impl).getContentUri()));
        AnimationHolder animationHolder2 = new AnimationHolder(clipData, 2);
        ((ContentBuilder) animationHolder2.impl).setLinkUri(((InputContent) animationHolder.impl).getLinkUri());
        ((ContentBuilder) animationHolder2.impl).setExtras(bundle);
        // A null result from the view counts as fully consumed.
        return ViewContentHelper.performReceiveContent(view, ((ContentBuilder) animationHolder2.impl).build()) == null;
    }

    /**
     * Converts microseconds to a sample index, clamped to [0, totalSamples - 1]. For example,
     * 500,000 µs at 44,100 Hz gives 22,050.
     */
    @Override
    public final long toTargetTime(long j) {
        StreamInfo streamInfo = (StreamInfo) this.target;
        return NumberUtils.constrain((j * streamInfo.sampleRate) / 1000000, 0L, streamInfo.totalSamples - 1);
    }

    /**
     * Forwards the payload held in target to the PlayerEventSink given here. Kinds 8 to 13 pick
     * the event; any other kind reports a video size change.
     */
    @Override
    public final void invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 8:
                MediaMetadata mediaMetadata = (MediaMetadata) obj2;
                PlayerEventSink playerEventSink = (PlayerEventSink) obj;
                int defaultValue = PlayerCore.DEFAULT_VALUE;
                playerEventSink.onMediaMetadataChanged(mediaMetadata);
                break;
            case 9:
                PlayerStateHolder playerStateHolder = (PlayerStateHolder) obj2;
                ((PlayerEventSink) obj).onMediaMetadataChanged(playerStateHolder.player.mediaMetadata);
                break;
            case 10:
                app.ArtworkRef artworkRef = (app.ArtworkRef) obj2;
                ((PlayerEventSink) obj).onArtworkChanged(artworkRef);
                break;
            case 11:
                List list = (List) obj2;
                ((PlayerEventSink) obj).onItemsChanged(list);
                break;
            case 12:
                PlaybackDeviceInfo playbackDeviceInfo = (PlaybackDeviceInfo) obj2;
                ((PlayerEventSink) obj).onDeviceInfoChanged(playbackDeviceInfo);
                break;
            case 13:
                TimedMetadata timedMetadata = (TimedMetadata) obj2;
                ((PlayerEventSink) obj).onMetadata(timedMetadata);
                break;
            default:
                VideoDimensions videoDimensions = (VideoDimensions) obj2;
                ((PlayerEventSink) obj).onVideoSizeChanged(videoDimensions);
                break;
        }
    }

    /**
     * The refresh layout trigger reloads the voices with false.
     */
    @Override
    public final void onClick(SmartRefreshLayout layout) {
        ChooseWorkVoiceActivity chooseWorkVoiceActivity = (ChooseWorkVoiceActivity) this.target;
        int initialFilterIndex = ChooseWorkVoiceActivity.INITIAL_FILTER_INDEX;
        Intrinsics.m(chooseWorkVoiceActivity, "this$0");
        Intrinsics.m(layout, "it");
        chooseWorkVoiceActivity.loadVoices(false);
    }

    /**
     * Stores the vsync duration and an offset of 80% of it. At 60 Hz that gives 16,666,666 ns and
     * an offset of 13,333,332 ns.
     */
    public final void updateFrameReleaseTime(final Display display) {
        FrameReleaseHelper frameReleaseHelper = (FrameReleaseHelper) this.target;
        frameReleaseHelper.getClass();
        if (display != null) {
            long refreshRate = (long) (1.0E9d / display.getRefreshRate());
            frameReleaseHelper.vsyncDurationNs = refreshRate;
            frameReleaseHelper.vsyncOffsetNs = (refreshRate * 80) / 100;
            return;
        }
        LogUtils.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        // Without a display, both values fall back to Long.MIN_VALUE + 1, a sentinel that no real
        // positive duration can equal.
        frameReleaseHelper.vsyncDurationNs = -9223372036854775807L;
        frameReleaseHelper.vsyncOffsetNs = -9223372036854775807L;
    }

    /**
     * Target must be an EventListener; one listener is produced for each OkHttp call.
     */
    @Override
    public final EventListener create(Call call) {
        return EventListener.a((EventListener) this.target, call);
    }
}
