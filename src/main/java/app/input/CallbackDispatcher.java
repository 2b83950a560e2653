/*
 * Routes callbacks from several libraries into app screens and media objects through one class,
 * where the kind field picks the behavior and the target field supplies the object acted on.
 * Activity results for picked images read a file path through a content resolver query, then
 * either open a crop screen or show a non-cancelable wait dialog and start an upload. ExoPlayer
 * listener events forward the stored metadata, cues, device info or video size to each listener.
 * The other methods each serve one role: scoring a codec for a format, passing IME content to a
 * view, mapping FLAC time to a sample index, refreshing a list, updating a slider label and
 * returning a fixed OkHttp event listener.
 */
package app.input;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.net.DownloadUtils;
import com.dalmenex.virtual.ui.edit.AIEditActivity;
import com.dalmenex.virtual.ui.user.FeedbackActivity;
import com.dalmenex.virtual.ui.works.ChooseWorkVoiceActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dalmenex.virtual.ui.works.view.SKSliderView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.litao.slider.NiftySlider;
import com.yalantis.ucrop.UCropActivity;

import app.ui.callback.DownloadResultDispatcher;
import app.ui.callback.WaitDialog;

import java.io.File;
import java.util.List;

import app.canvas.background.BgImageUploadFragment;
import app.canvas.background.TextureFragment;

import com.orhanobut.logger.Logger;
import com.yalantis.ucrop.UCrop;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * One object that serves many callback interfaces. kind picks the branch in onActivityResult and invoke, and
 * target is cast to whatever that branch needs, so a mismatched pair fails with
 * ClassCastException.
 */
public final class CallbackDispatcher implements ActivityResultCallback, OnRefreshListener, ListenerSet.Event, Consumer, EventListener.Factory, NiftySlider.OnValueChangeListener {
    /**
     * Read only by onActivityResult (1, 2, 3, else feedback) and invoke (8, 10, 11, 12, 13, else
     * video size); every other method ignores it.
     */
    public final int kind;
    /**
     * The object acted on, cast on each call to the type the called method or branch expects; it
     * is final, so one instance serves one target for its whole life.
     */
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Reports the exception held in target to the given DRM event dispatcher as a session manager
     * error.
     */
    @Override
    public final void accept(Object dispatcher) {
        ((DrmSessionEventListener.EventDispatcher) dispatcher).drmSessionManagerError((Exception) this.target);
    }

    /**
     * Handles a returned result for the host that kind selects. Any result code other than RESULT_OK
     * returns without doing anything.
     */
    @Override
    public final void onActivityResult(Object result) {
        int kind = this.kind;
        // Logged in place of a missing data URI, so the debug line prints an empty value instead
        // of null.
        Object emptyValue = "";
        Object target = this.target;
        switch (kind) {
            case 1:
                AIEditActivity aIEditActivity = (AIEditActivity) target;
                ActivityResult activityResult2 = (ActivityResult) result;
                // Throws before the result is read if the target is null.
                Intrinsics.checkNotNullParameter(aIEditActivity, "this$0");
                // Only RESULT_OK leads to a save, and the element at selectedIndex is saved with null.
                if (activityResult2.getResultCode() == Activity.RESULT_OK) {
                    aIEditActivity.saveElement(aIEditActivity.selectedIndex, null);
                    return;
                }
                return;
            case 2:
                // Kind 2: a picked background image is cropped to the fragment's ratio, and the
                // crop returns to the fragment.
                final BgImageUploadFragment bgImageUploadFragment = (BgImageUploadFragment) target;
                ActivityResult activityResult3 = (ActivityResult) result;
                Intrinsics.checkNotNullParameter(bgImageUploadFragment, "this$0");
                if (activityResult3.getResultCode() == Activity.RESULT_OK) {
                    Intent intent2 = activityResult3.getData();
                    // A RESULT_OK without an Intent or without a data URI throws here instead of
                    // continuing.
                    Intrinsics.checkNotNull(intent2);
                    Uri data3 = intent2.getData();
                    Logger.d("data: " + String.valueOf(data3 != null ? data3 : emptyValue));
                    Uri data4 = intent2.getData();
                    Intrinsics.checkNotNull(data4);
                    // Asks the provider for the "_data" column, which holds a file path; a
                    // provider without it leads to a null path below.
                    Cursor cursorQuery2 = bgImageUploadFragment.requireContext().getContentResolver().query(data4, new String[]{"_data"}, null, null, null);
                    if (cursorQuery2 != null) {
                        String string2 = pickedPath(cursorQuery2);
                        Logger.d("filePath: " + string2);
                        // No row, column or path ends the flow, as a null cursor does.
                        if (string2 == null) {
                            return;
                        }
                        Intrinsics.checkNotNullExpressionValue(string2, "filePath");
                        // Crop screen styling: the bottom controls are hidden, the toolbar and
                        // status bar are opaque black and the toolbar widgets are
                        // white.
                        Bundle bundle = new UCrop.Options().bundle;
                        bundle.putBoolean("com.yalantis.ucrop.HideBottomControls", true);
                        bundle.putInt("com.yalantis.ucrop.ToolbarColor", Color.BLACK);
                        bundle.putInt("com.yalantis.ucrop.StatusBarColor", Color.BLACK);
                        bundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", Color.WHITE);
                        Uri uriFromFile = Uri.fromFile(new File(string2));
                        File cacheDir;
                        // Uses the internal cache when external storage is not mounted and is
                        // removable, and the external cache otherwise. Either way the app context
                        // must already be set, or an uninitialized-property exception is thrown.
                        if (!Intrinsics.areEqual("mounted", Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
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
                        // The crop output always goes to temp.jpg in that cache directory, so each
                        // crop overwrites the previous one.
                        UCrop crop = new UCrop(uriFromFile, Uri.fromFile(new File(cacheDir, "temp.jpg")));
                        // Only exactly "16:9" gives a landscape 16:9 crop capped at 1920x1080; any
                        // other ratio, null included, gives a portrait 9:16 crop capped at
                        // 1080x1920.
                        if (Intrinsics.areEqual(bgImageUploadFragment.ratio, "16:9")) {
                            crop.options.putFloat("com.yalantis.ucrop.AspectRatioX", 16.0f);
                            crop.options.putFloat("com.yalantis.ucrop.AspectRatioY", 9.0f);
                            crop.options.putInt("com.yalantis.ucrop.MaxSizeX", 1920);
                            crop.options.putInt("com.yalantis.ucrop.MaxSizeY", 1080);
                        } else {
                            crop.options.putFloat("com.yalantis.ucrop.AspectRatioX", 9.0f);
                            crop.options.putFloat("com.yalantis.ucrop.AspectRatioY", 16.0f);
                            crop.options.putInt("com.yalantis.ucrop.MaxSizeX", 1080);
                            crop.options.putInt("com.yalantis.ucrop.MaxSizeY", 1920);
                        }
                        // The styling keys are merged after the ratio keys, but no key appears in
                        // both sets, so the order does not change the result.
                        crop.options.putAll(bundle);
                        Context contextP = bgImageUploadFragment.requireContext();
                        // Points the intent explicitly at UCropActivity and attaches every option
                        // as extras.
                        crop.intent.setClass(contextP, UCropActivity.class);
                        crop.intent.putExtras(crop.options);
                        Intent intent3 = crop.intent;
                        // Launching needs an attached fragment whose host can start activities for
                        // a result; otherwise an IllegalStateException is thrown. The crop comes back
                        // to the fragment's onActivityResult with request code 69.
                        bgImageUploadFragment.startActivityForResult(intent3, UCrop.REQUEST_CROP);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // Kind 3: a picked texture image is uploaded straight away, with no crop step.
                final TextureFragment textureFragment = (TextureFragment) target;
                ActivityResult activityResult4 = (ActivityResult) result;
                Intrinsics.checkNotNullParameter(textureFragment, "this$0");
                if (activityResult4.getResultCode() == Activity.RESULT_OK) {
                    Intent intent4 = activityResult4.getData();
                    Intrinsics.checkNotNull(intent4);
                    Uri data5 = intent4.getData();
                    Intrinsics.checkNotNull(data5);
                    Cursor cursorQuery3 = textureFragment.requireContext().getContentResolver().query(data5, new String[]{"_data"}, null, null, null);
                    if (cursorQuery3 != null) {
                        String string3 = pickedPath(cursorQuery3);
                        Logger.d("filePath: " + string3);
                        // No row, column or path ends the flow, as a null cursor does.
                        if (string3 == null) {
                            return;
                        }
                        Intrinsics.checkNotNullExpressionValue(string3, "filePath");
                        // The user cannot cancel the wait dialog, and the dialog goes to the
                        // result callback along with the fragment, with kind 2.
                        WaitDialog dialogBuilder2 = new WaitDialog(textureFragment.requireContext());
                        dialogBuilder2.setMessage(dialogBuilder2.getString(R.string.common_upload_in));
                        dialogBuilder2.disableCancel();
                        final Dialog dialog2 = dialogBuilder2.create();
                        dialog2.show();
                        new DownloadUtils().uploadUserTextureImage(string3, new DownloadResultDispatcher(textureFragment, 2, dialog2));
                        return;
                    }
                    return;
                }
                return;
            default:
                // Any other kind: a picked feedback image is uploaded using the activity's own
                // content resolver, and the result goes to DownloadResultDispatcher with kind 3.
                FeedbackActivity feedbackActivity = (FeedbackActivity) target;
                ActivityResult activityResult = (ActivityResult) result;
                Intrinsics.checkNotNullParameter(feedbackActivity, "this$0");
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = activityResult.getData();
                    Intrinsics.checkNotNull(intent);
                    Uri data = intent.getData();
                    Logger.d("data: " + String.valueOf(data != null ? data : emptyValue));
                    Uri data2 = intent.getData();
                    Intrinsics.checkNotNull(data2);
                    Cursor cursorQuery = feedbackActivity.getContentResolver().query(data2, new String[]{"_data"}, null, null, null);
                    if (cursorQuery != null) {
                        String string = pickedPath(cursorQuery);
                        Logger.d("filePath: " + string);
                        // No row, column or path ends the flow, as a null cursor does.
                        if (string == null) {
                            return;
                        }
                        Intrinsics.checkNotNullExpressionValue(string, "filePath");
                        WaitDialog dialogBuilder = new WaitDialog(feedbackActivity);
                        dialogBuilder.setMessage(dialogBuilder.getString(R.string.common_upload_in));
                        dialogBuilder.disableCancel();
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
     * The picked item's file path from its "_data" column, or null when the provider gives no
     * row, no such column or no path. The cursor is closed either way.
     */
    private static String pickedPath(Cursor cursor) {
        try {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
            // Reads only the first row; an empty cursor gives null.
            return cursor.moveToFirst() ? cursor.getString(columnIndexOrThrow) : null;
        } catch (IllegalArgumentException e) {
            // A provider without the "_data" column gives no path.
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Scores a codec for the Format held in target. It gives 1 when the codec's MIME type matches
     * either the format's sample MIME type or its alternative codec MIME type and the codec can
     * functionally handle the format, and 0 otherwise. For example, a codec with the same MIME
     * type that lacks functional support scores 0.
     */
    public final int getScore(Object codec) {
        Format format = (Format) this.target;
        MediaCodecInfo codecInfo = (MediaCodecInfo) codec;
        // Throws NullPointerException right away when codec is null.
        codecInfo.getClass();
        String formatMimeType = format.sampleMimeType;
        String codecMimeType = codecInfo.mimeType;
        boolean supported = false;
        if ((codecMimeType.equals(formatMimeType) || codecMimeType.equals(MediaCodecUtil.getAlternativeCodecMimeType(format))) && codecInfo.isFormatFunctionallySupported(format)) {
            supported = true;
        }
        return supported ? 1 : 0;
    }

    /**
     * Turns content committed by an IME into a ContentInfoCompat and offers it to the View held in
     * target. Returns true only when performReceiveContent leaves nothing over, meaning the view
     * consumed all of it.
     */
    public final boolean commitContent(InputContentInfoCompat contentInfo, int flags, Bundle bundle) {
        final View view = (View) this.target;
        // Only when the IME granted read permission on the content URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                // If the permission request fails, the content is rejected and a warning is
                // logged.
                contentInfo.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) contentInfo.unwrap();
            // Copies the caller's bundle instead of writing into it, then stores the framework
            // InputContentInfo under the androidx extras key so receivers can reach it.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        // The content URI becomes a single ClipData item labelled with the content's description,
        // and the source is marked as the input method.
        ClipData clipData = new ClipData(contentInfo.getDescription(), new ClipData.Item(contentInfo.getContentUri()));
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        builder.setLinkUri(contentInfo.getLinkUri());
        builder.setExtras(bundle);
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }

    /**
     * Converts a time in microseconds to a FLAC sample index, clamped to 0..totalSamples-1. For
     * example, 1,500,000 us at 44,100 Hz gives 66,150, and a time past the end gives
     * totalSamples-1.
     */
    public final long toTargetTime(long timeUs) {
        FlacStreamMetadata streamInfo = (FlacStreamMetadata) this.target;
        return Util.constrainValue((timeUs * streamInfo.sampleRate) / C.MICROS_PER_SECOND, 0L, streamInfo.totalSamples - 1);
    }

    /**
     * Hands the stored value to a player listener as the event that kind selects: 8 media
     * metadata, 10 playlist metadata, 11 cues, 12 device info, 13 timed metadata, and any other
     * kind video size.
     */
    @Override
    public final void invoke(Object listener) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 8:
                MediaMetadata mediaMetadata = (MediaMetadata) target;
                Player.Listener playerEventSink = (Player.Listener) listener;
                playerEventSink.onMediaMetadataChanged(mediaMetadata);
                break;
            case 10:
                MediaMetadata artworkRef = (MediaMetadata) target;
                ((Player.Listener) listener).onPlaylistMetadataChanged(artworkRef);
                break;
            case 11:
                List list = (List) target;
                ((Player.Listener) listener).onCues(list);
                break;
            case 12:
                DeviceInfo playbackDeviceInfo = (DeviceInfo) target;
                ((Player.Listener) listener).onDeviceInfoChanged(playbackDeviceInfo);
                break;
            case 13:
                Metadata timedMetadata = (Metadata) target;
                ((Player.Listener) listener).onMetadata(timedMetadata);
                break;
            default:
                VideoSize videoDimensions = (VideoSize) target;
                ((Player.Listener) listener).onVideoSizeChanged(videoDimensions);
                break;
        }
    }

    /**
     * On pull-to-refresh, reloads the activity's voice list with updateList(false); both the
     * activity and the layout must be non-null or the checks throw.
     */
    @Override
    public final void onRefresh(RefreshLayout layout) {
        ChooseWorkVoiceActivity chooseWorkVoiceActivity = (ChooseWorkVoiceActivity) this.target;
        Intrinsics.checkNotNullParameter(chooseWorkVoiceActivity, "this$0");
        Intrinsics.checkNotNullParameter(layout, "it");
        chooseWorkVoiceActivity.updateList(false);
    }

    /**
     * Kind 7: the value of SKSliderView's slider shows in its label while it moves.
     */
    @Override
    public final void onValueChange(NiftySlider slider, float value, boolean fromUser) {
        ((SKSliderView) this.target).updateLabel(value);
    }

    /**
     * Returns the same EventListener held in target for every call, whatever the call is.
     */
    @Override
    public final EventListener create(Call call) {
        return (EventListener) this.target;
    }
}
