/*
 * Declares the Retrofit suspend endpoints for video work: lists of voices, actors, styles, images
 * and templates or works fetched by GET with a query map, plus template editing, video generation,
 * voice try-listening and deletions. One path, /api/acp/v2/cvh/template/, serves four calls told
 * apart only by HTTP method: GET reads, POST creates, PUT updates and DELETE removes. Deletions
 * use @HTTP with hasBody set because Retrofit's @DELETE cannot carry a body. generateVoice posts
 * and getVoice reads on the same try-listening path, both returning ETVoiceModel. Names such as
 * getVoice and voiceList recur in VoiceService but point at different paths.
 */
package com.dalmenex.virtual.api;

import kotlin.coroutines.Continuation;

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

import java.util.Map;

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
     * Keeps this interface's own copy of the base URL; LoginService and VoiceService hold an equal
     * string in their own Companion classes, so moving the host means editing each one.
     */
    final class Companion {

        /**
         * The only instance, built when Companion is first initialized; reading the interface
         * field companion is what triggers that.
         */
        static final Companion INSTANCE = new Companion();

        /**
         * Private so INSTANCE stays the one object; the class is also final, so no subclass can
         * add another.
         */
        private Companion() {
        }

        /**
         * Retrofit joins a path that starts with '/' to the scheme and host of its base URL, so
         * any path part of this value would be ignored for every endpoint here.
         */
        private static final String baseUrl = "https://api.example";

        /**
         * An instance method rather than a static one, so it is reached through INSTANCE or the
         * companion field; it returns the constant directly.
         */
        public final String getBaseUrl() {
            return baseUrl;
        }
    }

    /**
     * Interface fields are implicitly public, static and final, so every caller shares this one
     * Companion and none can reassign it.
     */
    Companion companion = Companion.INSTANCE;

    /**
     * 音色列表
     */
    @GET("/api/acp/v2/cvh/voice/")
    Object voiceList(@QueryMap Map<String, String> map
        , Continuation<? super ApiResponse<VoiceListModel>> continuation);

    /**
     * 音色风格列表
     */
    @GET("/api/acp/v2/cvh/voice_type/")
    Object voiceTypes(Continuation<? super ApiResponse<VoiceTypeListModel>> continuation);

    /**
     * 形象风格列表
     */
    @GET("/api/acp/v2/cvh/actors_type/")
    Object actorTypes(Continuation<? super ApiResponse<ActorTypeListModel>> continuation);

    /**
     * 形象列表
     */
    @GET("/api/acp/v2/cvh/actors/")
    Object actorsList(@QueryMap Map<String, String> map
        , Continuation<? super ApiResponse<ActorListModel>> continuation);

    /**
     * 自定义形象列表
     */
    @GET("/api/acp/v2/cvh/actors_customize/")
    Object actorsCustomList(@QueryMap Map<String, String> map
        , Continuation<? super ApiResponse<ActorListModel>> continuation);

    /**
     * 自定义音色列表
     */
    @GET("/api/acp/v2/cvh/voice_customize/")
    Object voiceCustomList(@QueryMap Map<String, String> map
        , Continuation<? super ApiResponse<VoiceListModel>> continuation);

    /**
     * 模版与作品列表
     */
    @GET("/api/acp/v2/cvh/video_list/")
    Object videoList(@QueryMap Map<String, String> map
        , Continuation<? super ApiResponse<TemplateListModel>> continuation);

    /**
     * 删除模版
     */
    @HTTP(method = "DELETE", path = "/api/acp/v2/cvh/template/", hasBody = true)
    Object delTemplate(@Body RequestBody body
        , Continuation<? super ApiResponse<BaseModel>> continuation);

    /**
     * 删除图片
     */
    @HTTP(method = "DELETE", path = "/api/acp/v2/cvh/images_delete/", hasBody = true)
    Object delImage(@Body RequestBody body
        , Continuation<? super ApiResponse<BaseModel>> continuation);

    /**
     * 视频生成
     */
    @POST("/api/acp/v2/cvh/template_video_generate/")
    Object generateTemplateVideo(@Body RequestBody body
        , Continuation<? super ApiResponse<BaseModel>> continuation);

    /**
     * 删除元素
     */
    @HTTP(method = "DELETE", path = "/api/acp/v2/cvh/element_delete/", hasBody = true)
    Object delElement(@Body RequestBody body
        , Continuation<? super ApiResponse<BaseModel>> continuation);

    /**
     * 素材列表
     */
    @GET("/api/acp/v2/cvh/images_list/")
    Object imagesList(@QueryMap Map<String, String> map
        , Continuation<? super ApiResponse<ImageListModel>> continuation);

    /**
     * 试听生成
     */
    @POST("/api/acp/v2/cvh/voice_try_listening/")
    Object generateVoice(@Body RequestBody body
        , Continuation<? super ApiResponse<ETVoiceModel>> continuation);

    /**
     * 试听查询
     */
    @GET("/api/acp/v2/cvh/voice_try_listening/")
    Object getVoice(@QueryMap Map<String, String> map
        , Continuation<? super ApiResponse<ETVoiceModel>> continuation);

    /**
     * 模板查询
     */
    @GET("/api/acp/v2/cvh/template/")
    Object getTemplate(@QueryMap Map<String, String> map
        , Continuation<? super ApiResponse<TemplateInfoModel>> continuation);


    /**
     * 复制公共模板
     */
    @POST("/api/acp/v2/cvh/template_public_copy/")
    Object copyTemplate(@Body RequestBody body
        , Continuation<? super ApiResponse<TemplateInfoModel>> continuation);

    /**
     * 创建模版
     */
    @POST("/api/acp/v2/cvh/template/")
    Object createTemplate(@Body RequestBody body
        , Continuation<? super ApiResponse<TemplateInfoModel>> continuation);

    /**
     * 修改模版
     */
    @PUT("/api/acp/v2/cvh/template/")
    Object updateTemplate(@Body RequestBody body
        , Continuation<? super ApiResponse<TemplateInfoModel>> continuation);

    /**
     * 修改模板名字
     */
    @PUT("/api/acp/v2/cvh/template_title/")
    Object renameTemplate(@Body RequestBody body
        , Continuation<? super ApiResponse<BaseModel>> continuation);

    /**
     * 分享模板
     */
    @PUT("/api/acp/v2/cvh/template_share/")
    Object shareTemplate(@Body RequestBody body
        , Continuation<? super ApiResponse<TemplateInfoModel>> continuation);

    /**
     * 更新元素图片
     */
    @POST("/api/acp/v2/cvh/element_image/")
    Object updateElementImage(@Body RequestBody body
        , Continuation<? super ApiResponse<BaseModel>> continuation);
}
