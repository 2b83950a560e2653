/*
 * Declares the Retrofit endpoints for account actions: login, SMS login, sending an SMS code,
 * logout, password change, registration, problem feedback and the app-version check. Each method
 * ends with a Continuation, so Retrofit runs it as a Kotlin suspend call and hands the parsed
 * ApiResponse back through that continuation. Request bodies go out as ready-built RequestBody
 * objects, and sendSMS alone carries a 45-second SpecificTimeout.
 */
package com.dalmenex.virtual.api;

import kotlin.coroutines.Continuation;

import com.dalmenex.virtual.api.model.AppVersionList;
import com.dalmenex.virtual.api.model.BaseModel;
import com.dalmenex.virtual.net.ApiResponse;
import com.dalmenex.virtual.net.SpecificTimeout;

import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;

/**
 * <p>Desc   : 登录相关接口数据
 */
public interface LoginService {

    /**
     * Holds this interface's base URL behind a single instance, because an interface cannot
     * declare private fields of its own.
     */
    final class Companion {

        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        /**
         * Every path below begins with '/', and Retrofit resolves such a path against the scheme
         * and host of its base URL, dropping any path the base URL has.
         */
        private static final String baseUrl = "https://api.example";

        public final String getBaseUrl() {
            return baseUrl;
        }
    }

    /**
     * Implicitly public static final, so callers read the URL as
     * LoginService.companion.getBaseUrl().
     */
    Companion companion = Companion.INSTANCE;

    /**
     * 登录
     */
    @POST("/api/accounts/login/")
    Object login(@Body RequestBody body, Continuation<? super ApiResponse<User>> continuation);

    /**
     * 退出登录
     */
    @GET("/api/accounts/logout/")
    Object logout(Continuation<? super ApiResponse<BaseModel>> continuation);

    /**
     * 短信登录
     */
    @POST("/api/accounts/loginsms/")
    Object loginSMS(@Body RequestBody body, Continuation<? super ApiResponse<User>> continuation);

    /**
     * 发送短信验证码
     */
    @SpecificTimeout(duration = 45, unit = TimeUnit.SECONDS)
    @POST("/api/accounts/sendsms/")
    Object sendSMS(@Body RequestBody body, Continuation<? super ApiResponse<SmsModel>> continuation);

    /**
     * 修改密码
     */
    @PATCH("/api/accounts/check_passwd/")
    Object modifyPwd(@Body RequestBody body, Continuation<? super ApiResponse<BaseModel>> continuation);

    /**
     * 用户注册
     */
    @POST("/api/accounts/reg_user/")
    Object regUser(@Body RequestBody body, Continuation<? super ApiResponse<BaseModel>> continuation);

    /**
     * 反馈问题
     */
    @POST("/api/tts/v2/cvh/problem_freeback/")
    Object feedback(@Body RequestBody body, Continuation<? super ApiResponse<BaseModel>> continuation);

    /**
     * 验证版本(更新)
     */
    @GET("/api/accounts/app_version/")
    Object checkAppVersion(Continuation<? super ApiResponse<AppVersionList>> continuation);
}
