/*
 * Unchecked exception carrying a numeric error code with its message, a type distinct from
 * NetException.
 */
package com.dalmenex.virtual.net;

public final class TokenException extends RuntimeException {
    private final int errCode;
    private final String msg;

    public TokenException(int errCode, String msg) {
        super(msg);
        this.errCode = errCode;
        this.msg = msg;
    }

    public final int getErrCode() {
        return this.errCode;
    }
}
