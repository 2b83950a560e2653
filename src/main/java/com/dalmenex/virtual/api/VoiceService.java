/*
 * Declares the Retrofit suspend endpoints for text-to-speech voices under /api/tts/v2/cvh/.
 * Catalog calls read voice types and voice info; tryVoice posts a try-listen request answered with
 * a run-id result, and getTryVoiceUrl reads the same path with a query map for the listen info.
 * web_auto_save takes POST to save and GET to read back, and web_my_creation carries list (GET),
 * generate (POST), rename (PUT) and delete (DELETE with a body), with separate h5 paths for
 * listing and generating. An empty query map adds no parameters, but Retrofit rejects a null map,
 * key or value.
 */
package com.dalmenex.virtual.api;

import kotlin.coroutines.Continuation;

import com.dalmenex.virtual.api.model.BaseModel;
import com.dalmenex.virtual.api.model.ListenInfoResultModel;
import com.dalmenex.virtual.api.model.ListenRunIdResultModel;
import com.dalmenex.virtual.api.model.MyCustomVoiceListModel;
import com.dalmenex.virtual.api.model.MyVoiceIdListModel;
import com.dalmenex.virtual.api.model.MyVoiceIdResultModel;
import com.dalmenex.virtual.api.model.MyVoiceListModel;
import com.dalmenex.virtual.api.model.VoiceListModel;
import com.dalmenex.virtual.api.model.VoiceTypeListModel;
import com.dalmenex.virtual.net.ApiResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

public interface VoiceService {

    /**
     * Same single-instance holder as the other service interfaces, kept per interface so each can
     * point elsewhere by editing only its own constant.
     */
    final class Companion {

        /**
         * Created once during class initialization, which the JVM runs a single time even when
         * several threads reach it first together.
         */
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        /**
         * Paths here begin with '/api/tts', so only the scheme, host and port of this value reach
         * the request URL.
         */
        private static final String baseUrl = "https://api.example";

        /**
         * Returns the constant; callers obtain it as VoiceService.companion.getBaseUrl().
         */
        public final String getBaseUrl() {
            return baseUrl;
        }
    }

    /**
     * Public static final by interface rules, set to the one Companion instance.
     */
    Companion companion = Companion.INSTANCE;

    /**
     * 音色类型列表
     */
    @GET("/api/tts/v2/cvh/web_voice_type/")
    Object voiceType(Continuation<? super ApiResponse<VoiceTypeListModel>> continuation);

    /**
     * 音色信息
     */
    @GET("/api/tts/v2/cvh/web_voice_info/")
    Object voiceInfo(@QueryMap Map<String, String> map
        , Continuation<? super ApiResponse<VoiceListModel>> continuation);

    /**
     * 生成音色试听
     */
    @POST("/api/tts/v2/cvh/web_try_listen/")
    Object tryVoice(@Body RequestBody body
        , Continuation<? super ApiResponse<ListenRunIdResultModel>> continuation);

    /**
     * 查询音色试听
     */
    @GET("/api/tts/v2/cvh/web_try_listen/")
    Object getTryVoiceUrl(@QueryMap Map<String, String> map
        , Continuation<? super ApiResponse<ListenInfoResultModel>> continuation);

    /**
     * 保存音色
     */
    @POST("/api/tts/v2/cvh/web_auto_save/")
    Object saveVoice(@Body RequestBody body
        , Continuation<? super ApiResponse<MyVoiceIdResultModel>> continuation);

    /**
     * 复制音色
     */
    @POST("/api/tts/v2/cvh/web_creation_copy/")
    Object copyVoice(@Body RequestBody body
        , Continuation<? super ApiResponse<MyVoiceIdResultModel>> continuation);

    /**
     * 查询保存的音色
     */
    @GET("/api/tts/v2/cvh/web_auto_save/")
    Object getVoice(@QueryMap Map<String, String> map
        , Continuation<? super ApiResponse<MyVoiceIdListModel>> continuation);

    /**
     * 我的音色列表
     */
    @GET("/api/tts/v2/cvh/web_my_creation/")
    Object voiceList(@QueryMap Map<String, String> map
        , Continuation<? super ApiResponse<MyVoiceListModel>> continuation);

    /**
     * 我的音色列表（h5版本）
     */
    @GET("/api/tts/v2/cvh/web_my_creation_h5/")
    Object voiceListH5(@QueryMap Map<String, String> map
        , Continuation<? super ApiResponse<MyVoiceListModel>> continuation);

    /**
     * 我的音色
     */
    @GET("/api/tts/v2/cvh/web_my_voice/")
    Object myVoiceInfo(Continuation<? super ApiResponse<MyCustomVoiceListModel>> continuation);

    /**
     * 生成音频
     */
    @POST("/api/tts/v2/cvh/web_my_creation/")
    Object generateVoice(@Body RequestBody body
        , Continuation<? super ApiResponse<BaseModel>> continuation);

    /**
     * 生成音频（h5版本）
     */
    @POST("/api/tts/v2/cvh/web_my_creation_h5/")
    Object generateVoiceH5(@Body RequestBody body
        , Continuation<? super ApiResponse<BaseModel>> continuation);

    /**
     * 更改我的音频名字
     */
    @PUT("/api/tts/v2/cvh/web_my_creation/")
    Object renameVoice(@Body RequestBody body
        , Continuation<? super ApiResponse<BaseModel>> continuation);

    /**
     * 删除我的音频
     */
    @HTTP(method = "DELETE", path = "/api/tts/v2/cvh/web_my_creation/", hasBody = true)
    Object deleteVoice(@Body RequestBody body
        , Continuation<? super ApiResponse<BaseModel>> continuation);

}
