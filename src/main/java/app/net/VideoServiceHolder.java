/*
 * No-argument function object that yields the VideoService: invoke() asks Requester's companion
 * for it on every call and stores nothing itself, so INSTANCE can be shared.
 */
package app.net;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.dalmenex.virtual.api.VideoService;
import com.dalmenex.virtual.net.Requester;

public final class VideoServiceHolder extends Lambda<VideoService> implements Function0<VideoService> {

    public static final VideoServiceHolder INSTANCE = new VideoServiceHolder();

    public VideoServiceHolder() {
        super(0);
    }

    @Override
    public final VideoService invoke() {
        return Requester.Companion.videoService();
    }

}
