package a8;

import a5.h_2;

import app.coroutine.g_2;
import app.coroutine.i_2;

public abstract class c_2 extends a_2 {
    private final i_2 _context;
    private transient y7.e_2<Object> intercepted;

    /**
     * With no completion the context is null, and getContext hands that null to h_2.j.
     */
    public c_2(y7.e_2 completion) {
        this(completion, completion != null ? completion.getContext() : null);
    }

    public c_2(y7.e_2 completion, i_2 context) {
        super(completion);
        this._context = context;
    }

    @Override
    public i_2 getContext() {
        i_2 coroutineContext = this._context;
        h_2.j(coroutineContext);
        return coroutineContext;
    }

    /**
     * Cached after the first call: the wrapper from the c6.e_2.w interceptor, or this itself when
     * there is no interceptor or it returns null.
     */
    public final y7.e_2<Object> intercepted() {
        y7.e_2 continuation = this.intercepted;
        if (continuation == null) {
            y7.f_2 continuationInterceptor = (y7.f_2) getContext().get(c6.e_2.w);
            continuation = (continuationInterceptor == null || (continuation = continuationInterceptor.interceptContinuation(this)) == null) ? this : continuation;
            this.intercepted = continuation;
        }
        return continuation;
    }

    @Override
    public void releaseIntercepted() {
        g_2 element;
        y7.e_2<Object> continuation = this.intercepted;
        // Only a real wrapper is handed back; a cache holding this itself, or nothing, needs no
        // release.
        if (!(continuation == null || continuation == this)) {
            element = getContext().get(c6.e_2.w);
            h_2.j(element);
            ((y7.f_2) element).releaseInterceptedContinuation(continuation);
        }
        this.intercepted = b_2.m;
    }
}
