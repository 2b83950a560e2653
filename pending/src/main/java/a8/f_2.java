package a8;

import a5.h_2;

import f8.n;
import f8.o_2;

public abstract class f_2 extends c_2 implements f8.f_2 {
    private final int arity;

    public f_2(int arity, y7.e_2 completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        // With no completion, the text comes from o_2.a instead of the continuation's own
        // toString.
        if (getCompletion() != null) {
            return super.toString();
        }

        n.a.getClass();
        String rendered = o_2.a(this);
        h_2.l(rendered, "renderLambdaToString(this)");
        return rendered;
    }
}
