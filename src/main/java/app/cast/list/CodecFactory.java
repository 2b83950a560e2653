/*
 * Groups several unrelated helpers under one int type: ExoPlayer subtitle decoder creation and
 * format support, codec lookup over the platform MediaCodecList, a parser that reads one date-time
 * line, and launchers for account, settings, voice and video preview screens. The type field
 * changes behaviour only in openAuthScreen and openTypedActivity; the codec and subtitle methods
 * ignore it. Each launcher adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, which
 * Android requires when starting an activity from such a context.
 */
package app.cast.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;

import com.dalmenex.virtual.ui.user.ForgetPwdActivity;
import com.dalmenex.virtual.ui.user.LoginActivity;
import com.dalmenex.virtual.ui.user.RegisterActivity;
import com.dalmenex.virtual.ui.user.SettingActivity;
import com.dalmenex.virtual.ui.user.VideoPreviewActivity;
import com.dalmenex.virtual.ui.works.MakeVoiceActivity;

import app.flow.countdown.SharedState;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;
import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleDecoderFactory;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.util.TraceUtil;
import com.google.android.exoplayer2.util.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

public final class CodecFactory implements SubtitleDecoderFactory, ParsingLoadable.Parser {

    /**
     * Picks the screen opened by openAuthScreen (1, 2 or anything else) and by openTypedActivity
     * (4 or anything else); only the constructors set it.
     */
    public int type;

    public CodecFactory(int type) {
        this.type = type;
    }

    public CodecFactory(int type, int unused) {
        // Types outside 1 to 17 fall back to 0; for example 18 becomes 0 while 5 stays 5. The
        // second argument is not used.
        this(type >= 1 && type <= 17 ? type : 0);
    }

    public CodecFactory() {
        // The no-argument and Object constructors fix the type at 19 and 23, and both values take
        // the default branches of openAuthScreen and openTypedActivity.
        this(19);
    }

    public CodecFactory(Object ignored) {
        this(23);
    }

    public static MediaCodec createCodec(MediaCodecAdapter.Configuration info) throws IOException {
        // getClass throws a NullPointerException here if codecInfo is null, before any trace
        // section is opened.
        info.codecInfo.getClass();
        String codecName = info.codecInfo.name;

        // The trace section labels the codec creation with the codec name for system tracing and
        // is closed right after the codec is created.
        TraceUtil.beginSection("createCodec:" + codecName);
        MediaCodec createByCodecName = MediaCodec.createByCodecName(codecName);
        TraceUtil.endSection();

        return createByCodecName;
    }

    public static SharedState getInstance() {
        // Returns the shared SharedState held in its lazy instance, which is created on first use.
        return (SharedState) SharedState.instanceLazy.getValue();
    }

    /** The companions' start(context): openAuthScreen under the name callers use. */
    public final void start(Context context) {
        openAuthScreen(context);
    }

    /** The companions' start(context, id): openTypedActivity under the name callers use. */
    public final void start(Context context, int voiceId) {
        openTypedActivity(context, voiceId);
    }


    public static void openVideoPreview(Context context, String templateId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(templateId, "tId");
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        // The preview screen receives the template id in the template_id extra.
        intent.putExtra("template_id", templateId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public final boolean isFeatureSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        // Reports support only for secure playback of H.264 video; every other feature or MIME
        // type returns false, and the capabilities argument is ignored.
        return "secure-playback".equals(feature) && "video/avc".equals(mimeType);
    }

    public final boolean next() {
        // This always reports no further element, so the chunk time getters are not reached by callers that
        // check it first.
        return false;
    }

    @Override
    public final Object parse(Uri uri, InputStream stream) throws IOException {
        // Uses the platform default charset and reads only the first line, which
        // Util.parseXsDateTime turns from an xs:dateTime string into milliseconds since the epoch.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
        return Util.parseXsDateTime(bufferedReader.readLine());
    }

    public final SubtitleDecoder createDecoder(Format format) {
        String mimeType = format.sampleMimeType;

        if (mimeType != null) {
            // The MIME type is first mapped to an index and then the index to a decoder. An
            // unlisted type keeps -1, matches no case and reaches the exception below, and so does
            // a null MIME type.
            int decoderIndex = -1;
            switch (mimeType) {
                case "application/dvbsubs":
                    decoderIndex = 0;
                    break;
                case "application/pgs":
                    decoderIndex = 1;
                    break;
                case "application/x-mp4-vtt":
                    decoderIndex = 2;
                    break;
                case "text/vtt":
                    decoderIndex = 3;
                    break;
                case "application/x-quicktime-tx3g":
                    decoderIndex = 4;
                    break;
                case "text/x-ssa":
                    decoderIndex = 5;
                    break;
                case "application/x-mp4-cea-608":
                    decoderIndex = 6;
                    break;
                case "text/x-exoplayer-cues":
                    decoderIndex = 7;
                    break;
                case "application/cea-608":
                    decoderIndex = 8;
                    break;
                case "application/cea-708":
                    decoderIndex = 9;
                    break;
                case "application/x-subrip":
                    decoderIndex = 10;
                    break;
                case "application/ttml+xml":
                    decoderIndex = 11;
                    break;
            }
            // The CEA decoders take the accessibility channel, and the DVB, Tx3g, SSA and CEA-708
            // decoders take the format's initialization data.
            int accessibilityChannel = format.accessibilityChannel;
            List initData = format.initializationData;
            switch (decoderIndex) {
                case 0:
                    return new com.google.android.exoplayer2.text.dvb.DvbDecoder(initData);
                case 1:
                    return new com.google.android.exoplayer2.text.pgs.PgsDecoder();
                case 2:
                    return new com.google.android.exoplayer2.text.webvtt.Mp4WebvttDecoder();
                case 3:
                    return new com.google.android.exoplayer2.text.webvtt.WebvttDecoder();
                case 4:
                    return new com.google.android.exoplayer2.text.tx3g.Tx3gDecoder(initData);
                case 5:
                    return new com.google.android.exoplayer2.text.ssa.SsaDecoder(initData);
                case 6:
                case 8:
                    // Both CEA-608 MIME types share this branch, and the decoder receives the
                    // actual MIME type.
                    return new com.google.android.exoplayer2.text.cea.Cea608Decoder(mimeType, accessibilityChannel, com.google.android.exoplayer2.text.cea.Cea608Decoder.MIN_DATA_CHANNEL_TIMEOUT_MS);
                case 7:
                    return new com.google.android.exoplayer2.text.ExoplayerCuesDecoder();
                case 9:
                    return new com.google.android.exoplayer2.text.cea.Cea708Decoder(accessibilityChannel, initData);
                case 10:
                    return new com.google.android.exoplayer2.text.subrip.SubripDecoder();
                case 11:
                    return new com.google.android.exoplayer2.text.ttml.TtmlDecoder();
            }
        }

        throw new IllegalArgumentException("Attempted to create decoder for unsupported MIME type: " + mimeType);
    }

    public final MediaCodecInfo getCodecInfoAt(int index) {
        // Reads directly from the platform codec list, so the index must be below getCodecCount.
        return MediaCodecList.getCodecInfoAt(index);
    }

    public final void a() {
    }

    public final boolean isFeatureRequired(String feature, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return false;
    }

    public final int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    public final long g(long value) {
        return value;
    }

    public final void k() {
    }

    public final boolean secureDecodersExplicit() {
        return false;
    }

    /**
     * Lists the same twelve MIME types that createDecoder accepts, so the two lists must stay
     * in sync.
     */
    public final boolean supportsFormat(Format format) {
        String mimeType = format.sampleMimeType;

        return "text/vtt".equals(mimeType) || "text/x-ssa".equals(mimeType) || "application/ttml+xml".equals(mimeType) || "application/x-mp4-vtt".equals(mimeType) || "application/x-subrip".equals(mimeType) || "application/x-quicktime-tx3g".equals(mimeType) || "application/cea-608".equals(mimeType) || "application/x-mp4-cea-608".equals(mimeType) || "application/cea-708".equals(mimeType) || "application/dvbsubs".equals(mimeType) || "application/pgs".equals(mimeType) || "text/x-exoplayer-cues".equals(mimeType);
    }

    public final long getChunkStartTimeUs() {
        throw new NoSuchElementException();
    }

    public final long getChunkEndTimeUs() {
        throw new NoSuchElementException();
    }

    public final void openAuthScreen(Context context) {
        // Type 1 opens the forgot-password screen and type 2 the login screen; every other type,
        // including 0, 19 and 23, opens the registration screen.
        switch (this.type) {
            case 1:
                Intrinsics.checkNotNullParameter(context, "context");
                Intent intent = new Intent(context, ForgetPwdActivity.class);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(context, "context");
                Intent intent2 = new Intent(context, LoginActivity.class);
                if (!(context instanceof Activity)) {
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent2);
                return;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                Intent intent3 = new Intent(context, RegisterActivity.class);
                if (!(context instanceof Activity)) {
                    intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent3);
                return;
        }
    }

    public final void openTypedActivity(Context context, int voiceId) {
        int type = this.type;
        // Type 4 passes the number as the viewType extra of SettingActivity; any other type passes
        // it as voiceId to MakeVoiceActivity, so the same argument means different things per
        // type.
        if (type == 4) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, SettingActivity.class);
            intent.putExtra("viewType", voiceId);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent2 = new Intent(context, MakeVoiceActivity.class);
        intent2.putExtra("voiceId", voiceId);
        if (!(context instanceof Activity)) {
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent2);
    }
}
