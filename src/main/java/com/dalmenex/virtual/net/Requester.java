/*
 * Builds Retrofit service proxies. All of them share one OkHttpClient and one Moshi, both created
 * when the class loads. The client runs ServerSetting and then LogInterceptor on each call. Moshi
 * decodes the ApiResponse envelope and uses Kotlin reflection only as its fallback. Each Companion
 * accessor builds a new Retrofit and proxy with a logging error handler, so callers can keep the
 * returned service.
 */
package com.dalmenex.virtual.net;

import com.dalmenex.virtual.api.LoginService;
import com.dalmenex.virtual.api.VideoService;
import com.dalmenex.virtual.api.VoiceService;
import com.orhanobut.logger.Logger;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class Requester {
    public static final Companion Companion = new Companion();
    private static final OkHttpClient client;
    private static final Moshi moshi;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Defaults are 15 s to connect and 20 s to read and write; a @SpecificTimeout method
        // replaces them through LogInterceptor.
        client = builder.connectTimeout(15, timeUnit).readTimeout(20, timeUnit).writeTimeout(20, timeUnit).addInterceptor(new ServerSetting()).addInterceptor(new LogInterceptor()).build();
        // addLast places the Kotlin reflection factory after both added entries, so those are
        // consulted first for every type.
        moshi = new Moshi.Builder().add(new MoshiApiResponseTypeAdapterFactory()).add(new BooleanAdapter()).addLast(new KotlinJsonAdapterFactory()).build();
    }

    public static final class Companion {
        private Companion() {
        }

        public final ApiService apiService() {
            return getService("http://test.service.example/", ApiService.class);
        }

        public final LoginService loginService() {
            return getService(LoginService.companion.getBaseUrl(), LoginService.class);
        }

        public final VideoService videoService() {
            return getService(VideoService.companion.getBaseUrl(), VideoService.class);
        }

        public final VoiceService voiceService() {
            return getService(VoiceService.companion.getBaseUrl(), VoiceService.class);
        }

        public final <T> T getService(String baseUrl, Class<T> service) {
            // The handler only logs: business errors as "net <code> - <msg>", e.g. "net 401 -
            // N/A", and other failures at error level.
            return new Retrofit.Builder().baseUrl(baseUrl).addCallAdapterFactory(new CatchingCallAdapterFactory(new CatchingCallAdapterFactory.ErrorHandler() {
                @Override
                public void onBizError(int code, String msg) {
                    String message = "net " + code + " - " + msg;
                    Logger.d(message);
                }

                @Override
                public void onOtherError(Throwable throwable) {
                    Logger.e("net error: " + throwable);
                }
            })).addConverterFactory(MoshiConverterFactory.create(Requester.moshi)).client(Requester.client).build().create(service);
        }
    }
}
