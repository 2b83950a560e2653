package app.net;

import app.function.Supplier;
import app.lambda.BaseFactory;

import com.dalmenex.virtual.net.Requester;

/**
 * Every invoke() asks Requester.Companion for the voice service; INSTANCE is the shared factory.
 */
public final class VoiceServiceHolder extends BaseFactory implements Supplier {

    public static final VoiceServiceHolder INSTANCE = new VoiceServiceHolder();

    public VoiceServiceHolder() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Requester.Companion.voiceService();
    }

}
