/*
 * Holds the suspended state of VoiceRepository.voiceList: label marks where the call paused and
 * result keeps the value it resumes with.
 */
package app.net;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VoiceListContinuation extends ContinuationImpl {
    public int label;
    public Object result;

    public final VoiceRepository owner;

    public VoiceListContinuation(VoiceRepository repo, Continuation continuation) {
        super(continuation);
        owner = repo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // 设置最高位后重新进入挂起函数
        label |= Integer.MIN_VALUE;
        // Resuming re-runs voiceList with this object, so it continues from the saved label, with
        // zeros and nulls passed for its other five arguments.
        return owner.voiceList(0, 0, null, null, null, this);
    }

}
