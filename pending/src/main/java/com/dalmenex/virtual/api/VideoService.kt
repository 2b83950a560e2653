package com.dalmenex.virtual.api;

import com.dalmenex.virtual.api.model.ActorListModel;
import com.dalmenex.virtual.api.model.ActorTypeListModel;
import com.dalmenex.virtual.api.model.BaseModel;
import com.dalmenex.virtual.api.model.ETVoiceModel;
import com.dalmenex.virtual.api.model.ImageListModel;
import com.dalmenex.virtual.api.model.TemplateInfoModel;
import com.dalmenex.virtual.api.model.TemplateListModel;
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
 * <p>Desc   : 视频相关
 */
public interface VideoService {

    /**
     * Same base-URL holder as the other services, with one instance kept by the private
     * constructor.
     */
    companion object {

        /**
         * Paths below start with '/', so they resolve from the host root of this URL.
         */
        private const val baseUrl = "https://api.example"

        fun getBaseUrl(): String {
            return baseUrl;
        }
    }

    /**
     * 音色列表
     */
    @GET("/api/acp/v2/cvh/voice/")
    suspend fun voiceList(@QueryMap map: Map<String, String>): ApiResponse<VoiceListModel>

    /**
     * 音色风格列表
     */
    @GET("/api/acp/v2/cvh/voice_type/")
    suspend fun voiceTypes(): ApiResponse<VoiceTypeListModel>

    /**
     * 形象风格列表
     */
    @GET("/api/acp/v2/cvh/actors_type/")
    suspend fun actorTypes(): ApiResponse<ActorTypeListModel>

    /**
     * 形象列表
     */
    @GET("/api/acp/v2/cvh/actors/")
    suspend fun actorsList(@QueryMap map: Map<String, String>): ApiResponse<ActorListModel>

    /**
     * 自定义形象列表
     */
    @GET("/api/acp/v2/cvh/actors_customize/")
    suspend fun actorsCustomList(@QueryMap map: Map<String, String>): ApiResponse<ActorListModel>

    /**
     * 自定义音色列表
     */
    @GET("/api/acp/v2/cvh/voice_customize/")
    suspend fun voiceCustomList(@QueryMap map: Map<String, String>): ApiResponse<VoiceListModel>

    /**
     * 模版与作品列表
     */
    @GET("/api/acp/v2/cvh/video_list/")
    suspend fun videoList(@QueryMap map: Map<String, String>): ApiResponse<TemplateListModel>

    /**
     * 删除模版
     */
    @HTTP(method = "DELETE", path = "/api/acp/v2/cvh/template/", hasBody = true)
    suspend fun delTemplate(@Body body: RequestBody): ApiResponse<BaseModel>

    /**
     * 删除图片
     */
    @HTTP(method = "DELETE", path = "/api/acp/v2/cvh/images_delete/", hasBody = true)
    suspend fun delImage(@Body body: RequestBody): ApiResponse<BaseModel>

    /**
     * 视频生成
     */
    @POST("/api/acp/v2/cvh/template_video_generate/")
    suspend fun generateTemplateVideo(@Body body: RequestBody): ApiResponse<BaseModel>

    /**
     * 删除元素
     */
    @HTTP(method = "DELETE", path = "/api/acp/v2/cvh/element_delete/", hasBody = true)
    suspend fun delElement(@Body body: RequestBody): ApiResponse<BaseModel>

    /**
     * 素材列表
     */
    @GET("/api/acp/v2/cvh/images_list/")
    suspend fun imagesList(@QueryMap map: Map<String, String>): ApiResponse<ImageListModel>

    /**
     * 试听生成
     */
    @POST("/api/acp/v2/cvh/voice_try_listening/")
    suspend fun generateVoice(@Body body: RequestBody): ApiResponse<ETVoiceModel>

    /**
     * 试听查询
     */
    @GET("/api/acp/v2/cvh/voice_try_listening/")
    suspend fun getVoice(@QueryMap map: Map<String, String>): ApiResponse<ETVoiceModel>

    /**
     * 模板查询
     */
    @GET("/api/acp/v2/cvh/template/")
    suspend fun getTemplate(@QueryMap map: Map<String, String>): ApiResponse<TemplateInfoModel>


    /**
     * 复制公共模板
     */
    @POST("/api/acp/v2/cvh/template_public_copy/")
    suspend fun copyTemplate(@Body body: RequestBody): ApiResponse<TemplateInfoModel>

    /**
     * 创建模版
     */
    @POST("/api/acp/v2/cvh/template/")
    suspend fun createTemplate(@Body body: RequestBody): ApiResponse<TemplateInfoModel>

    /**
     * 修改模版
     */
    @PUT("/api/acp/v2/cvh/template/")
    suspend fun updateTemplate(@Body body: RequestBody): ApiResponse<TemplateInfoModel>

    /**
     * 修改模板名字
     */
    @PUT("/api/acp/v2/cvh/template_title/")
    suspend fun renameTemplate(@Body body: RequestBody): ApiResponse<BaseModel>

    /**
     * 分享模板
     */
    @PUT("/api/acp/v2/cvh/template_share/")
    suspend fun shareTemplate(@Body body: RequestBody): ApiResponse<TemplateInfoModel>

    /**
     * 更新元素图片
     */
    @POST("/api/acp/v2/cvh/element_image/")
    suspend fun updateElementImage(@Body body: RequestBody): ApiResponse<BaseModel>
}
