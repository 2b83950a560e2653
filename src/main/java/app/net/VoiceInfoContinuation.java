/*
 * Holds the suspended state of VoiceRepository.voiceInfo: label marks the pause point and result
 * keeps the value delivered on resumption.
 */
package app.net;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VoiceInfoContinuation extends ContinuationImpl {
    public int label;
    public Object result;

    public final VoiceRepository owner;

    public VoiceInfoContinuation(VoiceRepository repo, Continuation continuation) {
        super(continuation);
        owner = repo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // 设置最高位后重新进入挂起函数
        label |= Integer.MIN_VALUE;
        // Resuming re-runs voiceInfo with this object, so it continues from the saved label, with
        // zero passed for both int arguments.
        return owner.voiceInfo(0, 0, this);
    }

}
