/*
 * No-argument function object that yields the VoiceService: invoke() asks Requester's companion
 * for it on every call and stores nothing itself, so INSTANCE can be shared.
 */
package app.net;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.dalmenex.virtual.api.VoiceService;
import com.dalmenex.virtual.net.Requester;

public final class VoiceServiceHolder extends Lambda<VoiceService> implements Function0<VoiceService> {

    public static final VoiceServiceHolder INSTANCE = new VoiceServiceHolder();

    public VoiceServiceHolder() {
        super(0);
    }

    @Override
    public final VoiceService invoke() {
        return Requester.Companion.voiceService();
    }

}
