package com.dalmenex.virtual.api;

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
     * Holds the base URL for this service; the private constructor leaves INSTANCE as the only
     * object.
     */
    companion object {

        /**
         * Endpoint paths below start with '/', so Retrofit resolves them from the host root and
         * would drop any path added to this URL.
         */
        private const val baseUrl = "https://api.example"

        fun getBaseUrl(): String {
            return baseUrl;
        }
    }

    /**
     * 登录
     */
    @POST("/api/accounts/login/")
    suspend fun login(@Body body: RequestBody): ApiResponse<User>

    /**
     * 退出登录
     */
    @GET("/api/accounts/logout/")
    suspend fun logout(): ApiResponse<BaseModel>

    /**
     * 短信登录
     */
    @POST("/api/accounts/loginsms/")
    suspend fun loginSMS(@Body body: RequestBody): ApiResponse<User>

    /**
     * 发送短信验证码
     */
    @SpecificTimeout(duration = 45, unit = java.util.concurrent.TimeUnit.SECONDS)
    @POST("/api/accounts/sendsms/")
    suspend fun sendSMS(@Body body: RequestBody): ApiResponse<SmsModel>

    /**
     * 修改密码
     */
    @PATCH("/api/accounts/check_passwd/")
    suspend fun modifyPwd(@Body body: RequestBody): ApiResponse<BaseModel>

    /**
     * 用户注册
     */
    @POST("/api/accounts/reg_user/")
    suspend fun regUser(@Body body: RequestBody): ApiResponse<BaseModel>

    /**
     * 反馈问题
     */
    @POST("/api/tts/v2/cvh/problem_freeback/")
    suspend fun feedback(@Body body: RequestBody): ApiResponse<BaseModel>

    /**
     * 验证版本(更新)
     */
    @GET("/api/accounts/app_version/")
    suspend fun checkAppVersion(): ApiResponse<AppVersionList>
}
