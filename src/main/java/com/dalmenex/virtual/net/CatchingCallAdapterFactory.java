/*
 * Retrofit call-adapter factory that wraps every Call of an ApiResponse so that its outcome always
 * arrives as a successful Response. Non-2xx statuses, empty bodies and thrown failures are folded
 * into OtherError. Each BizError or OtherError passes through report, which hands it to the shared
 * ErrorHandler once before returning it. All other Call methods forward to the wrapped delegate,
 * which keeps the real request state.
 */
package com.dalmenex.virtual.net;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okio.Timeout;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Call adapter for the service methods that answer an ApiResponse (suspend functions reach it as
 * Call&lt;ApiResponse&lt;T&gt;&gt;). Every outcome arrives as a successful response whose body is
 * the ApiResponse: an HTTP error status or a failed call becomes OtherError, so nothing is thrown.
 * BizError and OtherError are also reported to the ErrorHandler.
 */
public final class CatchingCallAdapterFactory extends CallAdapter.Factory {

    public interface ErrorHandler {
        void onBizError(int code, String msg);

        void onOtherError(Throwable throwable);
    }

    private final ErrorHandler errorHandler;

    public CatchingCallAdapterFactory(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Only a parameterized Call qualifies. Returning null lets Retrofit ask the next factory,
        // so other return types keep their usual adapters.
        if (getRawType(returnType) != Call.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        // responseType is the whole ApiResponse<T>, so the converter parses the body into the
        // sealed type itself.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(responseType) != ApiResponse.class) {
            return null;
        }
        return new CallAdapter<ApiResponse<?>, Call<ApiResponse<?>>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Call<ApiResponse<?>> adapt(Call<ApiResponse<?>> call) {
                return new CatchingCall(call, errorHandler);
            }
        };
    }

    private static final class CatchingCall implements Call<ApiResponse<?>> {
        private final Call<ApiResponse<?>> delegate;
        private final ErrorHandler errorHandler;

        CatchingCall(Call<ApiResponse<?>> delegate, ErrorHandler errorHandler) {
            this.delegate = delegate;
            this.errorHandler = errorHandler;
        }

        /**
         * OK passes through unreported. Each error case is reported once, when it is created or
         * unwrapped, and is then returned unchanged.
         */
        private ApiResponse<?> report(ApiResponse<?> response) {
            if (response instanceof ApiResponse.BizError) {
                ApiResponse.BizError error = (ApiResponse.BizError) response;
                errorHandler.onBizError(error.getErrCode(), error.getMsg());
            } else if (response instanceof ApiResponse.OtherError) {
                errorHandler.onOtherError(((ApiResponse.OtherError) response).getThrowable());
            }
            return response;
        }

        private ApiResponse<?> toApiResponse(Response<ApiResponse<?>> response) {
            ApiResponse<?> body = response.body();
            // A non-2xx status and a 2xx with no body, such as 204, both become OtherError
            // wrapping an HttpException built from the response.
            if (!response.isSuccessful() || body == null) {
                return report(new ApiResponse.OtherError(new HttpException(response)));
            }
            return report(body);
        }

        @Override
        public Response<ApiResponse<?>> execute() {
            try {
                return Response.success(toApiResponse(delegate.execute()));
            } catch (IOException | RuntimeException e) {
                return Response.success(report(new ApiResponse.OtherError(e)));
            }
        }

        @Override
        public void enqueue(final Callback<ApiResponse<?>> callback) {
            delegate.enqueue(new Callback<ApiResponse<?>>() {
                @Override
                public void onResponse(Call<ApiResponse<?>> call, Response<ApiResponse<?>> response) {
                    // The caller is handed this wrapper, not the delegate, and always through
                    // onResponse.
                    callback.onResponse(CatchingCall.this, Response.success(toApiResponse(response)));
                }

                @Override
                public void onFailure(Call<ApiResponse<?>> call, Throwable t) {
                    // A failure is turned into a success carrying OtherError, so the caller's
                    // onFailure is never called.
                    callback.onResponse(CatchingCall.this, Response.success(report(new ApiResponse.OtherError(t))));
                }
            });
        }

        @Override
        public boolean isExecuted() {
            // isExecuted, cancel and isCanceled all read or change the delegate, which holds the
            // real request state.
            return delegate.isExecuted();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public Call<ApiResponse<?>> clone() {
            // The clone wraps a clone of the delegate with the same handler, so a retried call
            // keeps catching and reporting.
            return new CatchingCall(delegate.clone(), errorHandler);
        }

        @Override
        public Request request() {
            return delegate.request();
        }

        @Override
        public Timeout timeout() {
            return delegate.timeout();
        }
    }
}
