/*
 * Unchecked exception carrying a server error code and message; the message also goes to
 * RuntimeException, so getMessage returns it.
 */
package com.dalmenex.virtual.net;

import kotlin.jvm.internal.Intrinsics;

public final class BizException extends RuntimeException {
   private final int errCode;
   private final String msg;

   public BizException(int errCode, String msg) {
      super(msg);
      Intrinsics.checkNotNullParameter(msg, "msg");
      this.errCode = errCode;
      this.msg = msg;
   }

   public final int getErrCode() {
      return this.errCode;
   }
}
