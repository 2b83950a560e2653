/*
 * Holds the suspended state of TemplateRepository.renameTemplate: label marks where the call
 * paused and result keeps the value it resumes with.
 */
package app.net;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RenameTemplateContinuation extends ContinuationImpl {
    public int label;
    public Object result;

    public final TemplateRepository owner;

    public RenameTemplateContinuation(TemplateRepository repo, Continuation continuation) {
        super(continuation);
        owner = repo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // 设置最高位后重新进入挂起函数
        label |= Integer.MIN_VALUE;
        // Resuming re-runs renameTemplate with this object, so the call continues from the saved
        // label, with both of its other arguments passed as null.
        return owner.renameTemplate(null, null, this);
    }

}
