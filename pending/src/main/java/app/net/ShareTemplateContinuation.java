package app.net;

import app.coroutine.SuspendCallback;
import app.coroutines.internal.InterceptedContinuation;

/**
 * Resume state for TemplateRepository.shareTemplate: label marks the suspension point, result the
 * resumed value.
 */
public final class ShareTemplateContinuation extends InterceptedContinuation {
    public int label;
    public Object result;

    public final TemplateRepository owner;

    public ShareTemplateContinuation(TemplateRepository repo, SuspendCallback continuation) {
        super(continuation);
        owner = repo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // 设置最高位后重新进入挂起函数
        label |= Integer.MIN_VALUE;
        // Only this continuation carries state back in; both other arguments are null.
        return owner.shareTemplate(null, null, this);
    }

}
