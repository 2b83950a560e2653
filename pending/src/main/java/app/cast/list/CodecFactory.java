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

import d4.b0_2;
import d4.y_2;

import f5.j0_2;
import f5.n;
import f5.n0_2;
import f5.o0_2;

import g5.e0_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.NoSuchElementException;

import m3.q0_2;

import q4.m_2;

/**
 * One class serves many roles. Only openAuthScreen and openTypedActivity read type.
 */
public final class CodecFactory implements r3.c_2, y_2, d4.j_2, m_2, o0_2, t4.k_2, n0_2, j0_2 {

    public int type;

    public CodecFactory(int i) {
        this.type = i;
    }

    /**
     * The second argument is ignored. A first argument outside 1 to 17 becomes 0, so (5, x) gives
     * 5 and (18, x) gives 0.
     */
    public CodecFactory(int i, int i2) {
        this(i >= 1 && i <= 17 ? i : 0);
    }

    public CodecFactory(p.f_2 f_2) {
        this(29);
    }

    public CodecFactory() {
        this(19);
    }

    public CodecFactory(Object obj) {
        this(23);
    }

    public static MediaCodec createCodec(d4.i_2 info) throws IOException {
        info.a.getClass();
        String codecName = info.a.a;

        r4.j_2.g("createCodec:" + codecName);
        MediaCodec createByCodecName = MediaCodec.createByCodecName(codecName);
        r4.j_2.G();

        return createByCodecName;
    }

    public static SharedState getInstance() {
        return (SharedState) SharedState.instanceLazy.getValue();
    }

    public static void openVideoPreview(Context context, String templateId) {
        a5.h_2.m(context, "context");
        a5.h_2.m(templateId, "tId");
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("template_id", templateId);
        // The flag is added only when the context is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }

    @Override
    public final void c() throws IOException {
        // 首次调用时获取时间值并标记为已初始化，之后直接返回
        synchronized (g5.y_2.a) {
            Object valueLock = g5.y_2.b;
            synchronized (valueLock) {
                if (g5.y_2.c) {
                    return;
                }
            }
            long time = g5.y_2.a();
            // The value and the flag are written together under the same lock that guards the
            // check.
            synchronized (valueLock) {
                g5.y_2.d = time;
                g5.y_2.c = true;
            }
        }
    }

    @Override
    public final d4.k_2 f(d4.i_2 info) throws IOException {
        MediaCodec mediaCodec = null;
        try {
            mediaCodec = createCodec(info);
            r4.j_2.g("configureCodec");
            mediaCodec.configure(info.b, info.d, info.e, 0);
            r4.j_2.G();
            r4.j_2.g("startCodec");
            mediaCodec.start();
            r4.j_2.G();

            return new b0_2(mediaCodec);
        } catch (IOException | RuntimeException e) {
            // A codec that was created but failed to configure or start is released before the
            // error is rethrown.
            if (mediaCodec != null) {
                mediaCodec.release();
            }
            throw e;
        }
    }

    @Override
    public final boolean l(String str, String str2, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        // True only for the "secure-playback" feature on "video/avc".
        return "secure-playback".equals(str) && "video/avc".equals(str2);
    }

    @Override
    public final boolean next() {
        // This always reports no further element, so b() and j() are not reached by callers that
        // check it first.
        return false;
    }

    @Override
    public final Object e(Uri uri, n stream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
        // Only the first line of the stream is read.
        return e0_2.G(bufferedReader.readLine());
    }

    /**
     * Each supported subtitle MIME type maps to its own decoder. A null or unlisted type throws
     * IllegalArgumentException.
     */
    public final t4.i_2 createTextDecoder(q0_2 playerOptions) {
        String str = playerOptions.x;

        if (str != null) {
            int some = -1;
            switch (str) {
                case "application/dvbsubs":
                    some = 0;
                    break;
                case "application/pgs":
                    some = 1;
                    break;
                case "application/x-mp4-vtt":
                    some = 2;
                    break;
                case "text/vtt":
                    some = 3;
                    break;
                case "application/x-quicktime-tx3g":
                    some = 4;
                    break;
                case "text/x-ssa":
                    some = 5;
                    break;
                case "application/x-mp4-cea-608":
                    some = 6;
                    break;
                case "text/x-exoplayer-cues":
                    some = 7;
                    break;
                case "application/cea-608":
                    some = 8;
                    break;
                case "application/cea-708":
                    some = 9;
                    break;
                case "application/x-subrip":
                    some = 10;
                    break;
                case "application/ttml+xml":
                    some = 11;
                    break;
            }
            int i = playerOptions.P;
            List initData = playerOptions.z;
            // The two CEA-608 variants share one decoder type and also receive the MIME string.
            switch (some) {
                case 0:
                    return new v4.a_2(initData);
                case 1:
                    return new w4.b_2();
                case 2:
                    return new v4.a_2();
                case 3:
                    return new c5.i_2();
                case 4:
                    return new b5.a_2(initData);
                case 5:
                    return new y4.a_2(initData);
                case 6:
                case 8:
                    return new u4.c_2(i, str);
                case 7:
                    return new t4.f_2();
                case 9:
                    return new u4.f_2(i, initData);
                case 10:
                    return new z4.a_2();
                case 11:
                    return new a5.d_2();
            }
        }

        throw new IllegalArgumentException(p.f_2.b("Attempted to create decoder for unsupported MIME type: ", str));
    }

    @Override
    public final MediaCodecInfo d(int index) {
        return MediaCodecList.getCodecInfoAt(index);
    }

    @Override
    public final void a() {
    }

    @Override
    public final boolean h(String str, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return false;
    }

    @Override
    public final int i() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public final long g(long j) {
        // Returns the input unchanged.
        return j;
    }

    @Override
    public final void k() {
    }

    @Override
    public final boolean m() {
        return false;
    }

    /**
     * Lists the same twelve MIME types that createTextDecoder accepts, so the two lists must stay
     * in sync.
     */
    public final boolean isTextSubtitle(q0_2 playerOptions) {
        String str = playerOptions.x;

        return "text/vtt".equals(str) || "text/x-ssa".equals(str) || "application/ttml+xml".equals(str) || "application/x-mp4-vtt".equals(str) || "application/x-subrip".equals(str) || "application/x-quicktime-tx3g".equals(str) || "application/cea-608".equals(str) || "application/x-mp4-cea-608".equals(str) || "application/cea-708".equals(str) || "application/dvbsubs".equals(str) || "application/pgs".equals(str) || "text/x-exoplayer-cues".equals(str);
    }

    @Override
    public final long b() {
        throw new NoSuchElementException();
    }

    @Override
    public final long j() {
        throw new NoSuchElementException();
    }

    /**
     * A type of 1 opens password recovery and 2 opens login. Any other type opens registration.
     */
    public final void openAuthScreen(Context context) {
        switch (this.type) {
            case 1:
                a5.h_2.m(context, "context");
                Intent intent = new Intent(context, ForgetPwdActivity.class);
                if (!(context instanceof Activity)) {
                    intent.addFlags(268435456);
                }
                context.startActivity(intent);
                return;
            case 2:
                a5.h_2.m(context, "context");
                Intent intent2 = new Intent(context, LoginActivity.class);
                if (!(context instanceof Activity)) {
                    intent2.addFlags(268435456);
                }
                context.startActivity(intent2);
                return;
            default:
                a5.h_2.m(context, "context");
                Intent intent3 = new Intent(context, RegisterActivity.class);
                if (!(context instanceof Activity)) {
                    intent3.addFlags(268435456);
                }
                context.startActivity(intent3);
                return;
        }
    }

    /**
     * A type of 4 opens settings with voiceId as "viewType". Any other type opens voice creation
     * with it as "voiceId".
     */
    public final void openTypedActivity(Context context, int voiceId) {
        int i = this.type;
        if (i == 4) {
            a5.h_2.m(context, "context");
            Intent intent = new Intent(context, SettingActivity.class);
            intent.putExtra("viewType", voiceId);
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
            return;
        }
        a5.h_2.m(context, "context");
        Intent intent2 = new Intent(context, MakeVoiceActivity.class);
        intent2.putExtra("voiceId", voiceId);
        if (!(context instanceof Activity)) {
            intent2.addFlags(268435456);
        }
        context.startActivity(intent2);
    }
}
