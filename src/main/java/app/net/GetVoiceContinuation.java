/*
 * Holds the suspended state of VoiceRepository.getVoice: label marks the pause point and result
 * keeps the value delivered on resumption.
 */
package app.net;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetVoiceContinuation extends ContinuationImpl {
    public int label;
    public Object result;

    public final VoiceRepository owner;

    public GetVoiceContinuation(VoiceRepository repo, Continuation continuation) {
        super(continuation);
        owner = repo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // 设置最高位后重新进入挂起函数
        label |= Integer.MIN_VALUE;
        // Resuming re-runs getVoice with this object, so it continues from the saved label.
        return owner.getVoice(null, this);
    }

}
