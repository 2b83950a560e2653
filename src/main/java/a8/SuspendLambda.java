/*
 * Base for suspend lambdas: a ContinuationImpl that also reports a fixed arity through
 * FunctionBase and, when it has no completion, renders itself as a lambda in toString.
 */
package a8;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public abstract class SuspendLambda extends ContinuationImpl implements FunctionBase {
    /**
     * Set once in the constructor; getArity returns it unchanged.
     */
    private final int arity;

    public SuspendLambda(int arity, Continuation completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        // With no completion, the text comes from renderLambdaToString instead of the continuation's own
        // toString.
        if (getCompletion() != null) {
            return super.toString();
        }

        String rendered = Reflection.renderLambdaToString(this);
        Intrinsics.checkNotNullExpressionValue(rendered, "renderLambdaToString(this)");

        return rendered;
    }
}
