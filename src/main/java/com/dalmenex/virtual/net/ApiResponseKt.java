/*
 * Turns an ApiResponse into a plain value or an exception. getOrNull yields the OK payload or
 * null, and getOrThrow yields the payload or turns each failure into a typed exception with a
 * localized message. On HTTP 401 or 409, getOrThrow also clears the saved user and opens
 * LoginActivity before throwing. guardOK runs a caller block on any non-OK response. The error
 * paths read strings through AppUtils.appContext, which must be set before a failed response is
 * unwrapped.
 */
package com.dalmenex.virtual.net;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

import app.cast.list.CodecFactory;

import com.orhanobut.logger.Logger;

import util.AppUtils;
import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.user.LoginActivity;

import kotlin.jvm.functions.Function0;

import retrofit2.HttpException;


import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public final class ApiResponseKt {
   /**
    * Callers cannot tell a BizError from an OtherError here, nor either failure from an OK whose
    * data is null.
    */
   public static final <T> T getOrNull(ApiResponse<T> response) {
      Intrinsics.checkNotNullParameter(response, "<this>");
      Object data;
      if (response instanceof ApiResponse.OK) {
         data = ((ApiResponse.OK)response).getData();
      } else {
         // BizError and OtherError both collapse to null. Any other subtype is rejected by
         // throwing NoWhenBranchMatchedException.
         if (!(response instanceof ApiResponse.BizError || response instanceof ApiResponse.OtherError)) {
            throw new NoWhenBranchMatchedException();
         }

         data = null;
      }

      return (T)data;
   }

   /**
    * The checks run in a fixed order, and the first match decides: OK, then BizError, then
    * OtherError by the type of its throwable. For example, an HttpException with code 500 matches
    * no special case and is rethrown unchanged at the end.
    */
   public static final <T> T getOrThrow(ApiResponse<T> response) {
      Intrinsics.checkNotNullParameter(response, "<this>");
      if (response instanceof ApiResponse.OK) {
         return (T)((ApiResponse.OK)response).getData();
      } else {
         if (response instanceof ApiResponse.BizError) {
            ApiResponse.BizError bizError = (ApiResponse.BizError)response;
            // The server's code and message are logged, then carried in BizException, where the
            // caller reads them through getErrCode and getMessage.
            Logger.e("errCode:" + bizError.getErrCode() + "  msg:" + bizError.getMsg());
            throw new BizException(bizError.getErrCode(), bizError.getMsg());
         }

         if (!(response instanceof ApiResponse.OtherError)) {
            throw new NoWhenBranchMatchedException();
         }

         ApiResponse.OtherError otherError = (ApiResponse.OtherError)response;
         // A timeout and an unknown host both become NetException with code -1; only the message
         // resource differs.
         if (otherError.getThrowable() instanceof SocketTimeoutException) {
            Context context = AppUtils.appContext;
            // If appContext was never set, this call throws UninitializedPropertyAccessException,
            // so the throw null is never reached; the later context checks work the same way.
            if (context == null) {
               Intrinsics.throwUninitializedPropertyAccessException("mApplication");
               throw null;
            }
            String message = context.getString(R.string.http_server_out_time);
            Intrinsics.checkNotNullExpressionValue(message, "mApplication.getString(id)");
            throw new NetException(-1, message);
         }

         if (otherError.getThrowable() instanceof UnknownHostException) {
            Context context = AppUtils.appContext;
            if (context == null) {
               Intrinsics.throwUninitializedPropertyAccessException("mApplication");
               throw null;
            }
            String message = context.getString(R.string.http_network_error);
            Intrinsics.checkNotNullExpressionValue(message, "mApplication.getString(id)");
            throw new NetException(-1, message);
         }

         if (otherError.getThrowable() instanceof HttpException) {
            HttpException httpException = (HttpException)otherError.getThrowable();
            // Only status 401 or 409 logs the user out; any other HTTP status falls through to the
            // rethrow below.
            if (httpException.code() == 409 || httpException.code() == 401) {
               CodecFactory.getInstance().saveUser(null);
               Context context = AppUtils.appContext;
               if (context == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                  throw null;
               }
               Intent intent = new Intent(context, LoginActivity.class);
               // NEW_TASK is required when starting an activity from a context that is not an
               // Activity.
               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               // Launching the screen does not end the method: it still throws TokenException, so
               // the caller's normal path is aborted too.
               context.startActivity(intent);
               context = AppUtils.appContext;
               if (context == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                  throw null;
               }
               String message = context.getString(R.string.http_token_error);
               Intrinsics.checkNotNullExpressionValue(message, "mApplication.getString(id)");
               throw new TokenException(-1, message);
            }
         }

         // Every case not handled above, including other HTTP statuses, rethrows the original
         // throwable, checked or not.
         throw sneakyThrow(otherError.getThrowable());
      }
   }

   /**
    * Returns the OK payload. For any other response the block runs first. If the block returns
    * normally, NoWhenBranchMatchedException follows, so the block must throw to choose what the
    * caller sees.
    */
   public static final <T> T guardOK(ApiResponse<T> response, Function0 block) {
      Intrinsics.checkNotNullParameter(response, "<this>");
      Intrinsics.checkNotNullParameter(block, "block");
      if (!(response instanceof ApiResponse.OK)) {
         block.invoke();
         throw new NoWhenBranchMatchedException();
      } else {
         return (T)((ApiResponse.OK)response).getData();
      }
   }

   // Rethrows the given throwable unchanged, even when it is a checked exception.
   @SuppressWarnings("unchecked")
   private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
      // E is erased, so this cast does no runtime check and the original throwable propagates;
      // callers infer E as RuntimeException, which needs no throws clause.
      throw (E)thrown;
   }
}
