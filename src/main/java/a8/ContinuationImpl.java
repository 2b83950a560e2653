/*
 * Base continuation that keeps a coroutine context and lazily wraps itself with that context's
 * ContinuationInterceptor. intercepted() builds the wrapper once and caches it.
 * releaseIntercepted() hands a real wrapper back to the same interceptor and then leaves
 * CompletedContinuation in the cache. Both read the context through getContext(), which throws
 * when no context was given, so a continuation built without completion or context can use
 * neither.
 */
package a8;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.CompletedContinuation;
import kotlin.jvm.internal.Intrinsics;

public abstract class ContinuationImpl extends BaseContinuationImpl {
    private final CoroutineContext _context;
    /**
     * Transient, so the cached wrapper is not serialized with the continuation.
     */
    private transient Continuation<Object> intercepted;

    /**
     * With no completion the context is null, and getContext hands that null to checkNotNull.
     */
    public ContinuationImpl(Continuation completion) {
        this(completion, completion != null ? completion.getContext() : null);
    }

    public ContinuationImpl(Continuation completion, CoroutineContext context) {
        super(completion);
        this._context = context;
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext coroutineContext = this._context;
        Intrinsics.checkNotNull(coroutineContext);
        return coroutineContext;
    }

    /**
     * Cached after the first call: the wrapper from the context's interceptor, or this itself when
     * there is no interceptor or it returns null.
     */
    public final Continuation<Object> intercepted() {
        Continuation continuation = this.intercepted;
        // Only an empty cache triggers a lookup, so after releaseIntercepted this returns
        // CompletedContinuation without asking the interceptor again.
        if (continuation == null) {
            ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) getContext().get(ContinuationInterceptor.Key);
            continuation = (continuationInterceptor == null || (continuation = continuationInterceptor.interceptContinuation(this)) == null) ? this : continuation;
            this.intercepted = continuation;
        }
        return continuation;
    }

    @Override
    public void releaseIntercepted() {
        CoroutineContext.Element element;
        Continuation<Object> continuation = this.intercepted;
        // Only a real wrapper is handed back; a cache holding this itself, or nothing, needs no
        // release.
        if (!(continuation == null || continuation == this)) {
            element = getContext().get(ContinuationInterceptor.Key);
            // A cached wrapper came from this context's interceptor, so the lookup is expected to
            // succeed; checkNotNull throws if it does not.
            Intrinsics.checkNotNull(element);
            ((ContinuationInterceptor) element).releaseInterceptedContinuation(continuation);
        }
        this.intercepted = CompletedContinuation.INSTANCE;

    }
}
