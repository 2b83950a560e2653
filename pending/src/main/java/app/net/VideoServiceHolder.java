package app.net;

import app.function.Supplier;
import app.lambda.BaseFactory;

import com.dalmenex.virtual.net.Requester;

/**
 * Every invoke() asks Requester.Companion for the video service; INSTANCE is the shared factory.
 */
public final class VideoServiceHolder extends BaseFactory implements Supplier {

    public static final VideoServiceHolder INSTANCE = new VideoServiceHolder();

    public VideoServiceHolder() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Requester.Companion.videoService();
    }

}
