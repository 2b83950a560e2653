/*
 * Unchecked exception that carries a numeric error code together with its message.
 */
package com.dalmenex.virtual.net;

public final class NetException extends RuntimeException {
    private final int errCode;
    private final String msg;

    public NetException(int errCode, String msg) {
        super(msg);
        this.errCode = errCode;
        this.msg = msg;
    }

    public final int getErrCode() {
        return this.errCode;
    }
}
