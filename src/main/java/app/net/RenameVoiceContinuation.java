/*
 * Holds the suspended state of VoiceRepository.renameVoice: label marks where the call paused and
 * result keeps the value it resumes with.
 */
package app.net;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RenameVoiceContinuation extends ContinuationImpl {
    public int label;
    public Object result;

    public final VoiceRepository owner;

    public RenameVoiceContinuation(VoiceRepository repo, Continuation continuation) {
        super(continuation);
        owner = repo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // 设置最高位后重新进入挂起函数
        label |= Integer.MIN_VALUE;
        // Resuming re-runs renameVoice with this object, so it continues from the saved label,
        // with both of its other arguments passed as null.
        return owner.renameVoice(null, null, this);
    }

}
