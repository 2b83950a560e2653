package com.dalmenex.virtual.api;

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

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

/**
 * Voice endpoints. The web_my_creation/ path takes GET to list, POST to generate, PUT to rename
 * and DELETE with a body to remove. The web_auto_save/ and web_try_listen/ paths each take POST to
 * create and GET to query. The _h5 paths are separate endpoints, not query options.
 */
public interface VoiceService {

    /**
     * Base-URL holder; the private constructor keeps INSTANCE as the only object.
     */
    companion object {

        /**
         * Paths below start with '/', so they resolve from this host's root.
         */
        private const val baseUrl = "https://api.example"

        fun getBaseUrl(): String {
            return baseUrl;
        }
    }

    /**
     * 音色类型列表
     */
    @GET("/api/tts/v2/cvh/web_voice_type/")
    suspend fun voiceType(): ApiResponse<VoiceTypeListModel>

    /**
     * 音色信息
     */
    @GET("/api/tts/v2/cvh/web_voice_info/")
    suspend fun voiceInfo(@QueryMap map: Map<String, String>): ApiResponse<VoiceListModel>

    /**
     * 生成音色试听
     */
    @POST("/api/tts/v2/cvh/web_try_listen/")
    suspend fun tryVoice(@Body body: RequestBody): ApiResponse<ListenRunIdResultModel>

    /**
     * 查询音色试听
     */
    @GET("/api/tts/v2/cvh/web_try_listen/")
    suspend fun getTryVoiceUrl(@QueryMap map: Map<String, String>): ApiResponse<ListenInfoResultModel>

    /**
     * 保存音色
     */
    @POST("/api/tts/v2/cvh/web_auto_save/")
    suspend fun saveVoice(@Body body: RequestBody): ApiResponse<MyVoiceIdResultModel>

    /**
     * 复制音色
     */
    @POST("/api/tts/v2/cvh/web_creation_copy/")
    suspend fun copyVoice(@Body body: RequestBody): ApiResponse<MyVoiceIdResultModel>

    /**
     * 查询保存的音色
     */
    @GET("/api/tts/v2/cvh/web_auto_save/")
    suspend fun getVoice(@QueryMap map: Map<String, String>): ApiResponse<MyVoiceIdListModel>

    /**
     * 我的音色列表
     */
    @GET("/api/tts/v2/cvh/web_my_creation/")
    suspend fun voiceList(@QueryMap map: Map<String, String>): ApiResponse<MyVoiceListModel>

    /**
     * 我的音色列表（h5版本）
     */
    @GET("/api/tts/v2/cvh/web_my_creation_h5/")
    suspend fun voiceListH5(@QueryMap map: Map<String, String>): ApiResponse<MyVoiceListModel>

    /**
     * 我的音色
     */
    @GET("/api/tts/v2/cvh/web_my_voice/")
    suspend fun myVoiceInfo(): ApiResponse<MyCustomVoiceListModel>

    /**
     * 生成音频
     */
    @POST("/api/tts/v2/cvh/web_my_creation/")
    suspend fun generateVoice(@Body body: RequestBody): ApiResponse<BaseModel>

    /**
     * 生成音频（h5版本）
     */
    @POST("/api/tts/v2/cvh/web_my_creation_h5/")
    suspend fun generateVoiceH5(@Body body: RequestBody): ApiResponse<BaseModel>

    /**
     * 更改我的音频名字
     */
    @PUT("/api/tts/v2/cvh/web_my_creation/")
    suspend fun renameVoice(@Body body: RequestBody): ApiResponse<BaseModel>

    /**
     * 删除我的音频
     */
    @HTTP(method = "DELETE", path = "/api/tts/v2/cvh/web_my_creation/", hasBody = true)
    suspend fun deleteVoice(@Body body: RequestBody): ApiResponse<BaseModel>

}
