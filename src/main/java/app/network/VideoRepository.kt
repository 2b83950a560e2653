package app.network

import app.net.MoshiHolder
import app.net.VideoServiceHolder
import com.dalmenex.virtual.api.VideoService
import com.dalmenex.virtual.api.model.TemplateModel
import com.dalmenex.virtual.api.model.VoiceListModel
import com.dalmenex.virtual.net.getOrThrow
import com.squareup.moshi.Moshi
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 视频仓储：直接映射 [VideoService]。
 */
class VideoRepository {

    /**
     * Both properties are built by the holders' initializers on first access, so creating a
     * repository sets up neither the service nor Moshi until a method first uses them.
     */
    val service: VideoService by lazy(VideoServiceHolder.INSTANCE)
    val moshi: Moshi by lazy(MoshiHolder.INSTANCE)

    /**
     * Blank or null filters are left out of the query map, and page goes under the key
     * "page_size". For example, listActors("", "custom", 2, 20, true) builds
     * {actor_type_id=custom, actor_key=1, page_size=2, limit=20}; linkedMapOf keeps that insertion
     * order.
     */
    suspend fun listActors(keyword: String?, type: String?, page: Int, limit: Int, keyIncluded: Boolean) = run {
        val map = linkedMapOf<String, String>()
        if (keyword != null && keyword.isNotEmpty()) map["value"] = keyword
        if (type != null && type.isNotEmpty()) map["actor_type_id"] = type
        if (keyIncluded) map["actor_key"] = "1"
        if (page > 0) map["page_size"] = page.toString()
        if (limit > 0) map["limit"] = limit.toString()
        // Only the exact string "custom" selects the custom endpoint, and it is still sent as
        // actor_type_id. A null or any other type goes to actorsList.
        val req = if (type == "custom") {
            service.actorsCustomList(map)
        } else {
            service.actorsList(map)
        }
        req.getOrThrow()
    }

    suspend fun listActorTypes() = service.actorTypes().getOrThrow()

    /**
     * The elements are sorted first, and ignoreFields is applied to the sorted result.
     * updateTemplate uses the same pipeline, so a change to how templates are serialized should be
     * made in both places.
     */
    suspend fun createTemplate(templateModel: TemplateModel) = run {
        val sorted = templateModel.sortElements()
        // With a raw Map adapter, Moshi serializes each value by its runtime type, so the JSON
        // keys come straight from the map.
        val data = moshi.adapter(Map::class.java).toJson(sorted.ignoreFields())
        // The media type carries no charset, so OkHttp encodes the string as UTF-8 and adds that
        // charset to the content type.
        val body = RequestBody.create(MediaType.parse("application/json"), data)
        service.createTemplate(body).getOrThrow()
    }

    /**
     * 生成视频成片
     */
    suspend fun generateTemplateVideo(templateId: String) = run {
        // The body is a single-field JSON object, {"template_id": templateId}.
        val reqMap = mutableMapOf<String, String>()
        reqMap["template_id"] = templateId

        val data = moshi.adapter(Map::class.java).toJson(reqMap)
        val body = RequestBody.create(MediaType.parse("application/json"), data)
        service.generateTemplateVideo(body).getOrThrow()
    }

    /**
     * Unlike the listing calls, deletion sends its id in a JSON body rather than as a query map.
     */
    suspend fun deleteImage(imageId: String) = run {
        val map = linkedMapOf<String, String>()
        map["image_id"] = imageId

        val data = moshi.adapter(Map::class.java).toJson(map)
        val body = RequestBody.create(MediaType.parse("application/json"), data)
        service.delImage(body).getOrThrow()
    }

    /**
     * 生成配音
     */
    suspend fun generateVoice(
        templateId: String,
        speed: Int,
        voiceId: String,
        text: String,
        ssml: String
    ) = run {

        // Values are typed Any so that speed is written as a JSON number, for example
        // "voice_speed":3, while the other four stay quoted strings. All five keys are sent every
        // time, even when the text or ssml is empty.
        val reqMap = mutableMapOf<String, Any>()

        reqMap["template_id"] = templateId
        reqMap["voice_speed"] = speed
        reqMap["voice_voiceID"] = voiceId
        reqMap["voice_text"] = text
        reqMap["voice_ssml"] = ssml


        val data = moshi.adapter(Map::class.java).toJson(reqMap)
        val body = RequestBody.create(MediaType.parse("application/json"), data)
        service.generateVoice(body).getOrThrow()
    }

    /**
     * 获取模版详情
     */
    suspend fun getTemplate(templateId: String) = run {
        // The id is handed to the service as a map rather than a JSON body, unlike
        // generateTemplateVideo.
        val reqMap = mutableMapOf<String, String>()
        reqMap["template_id"] = templateId

        service.getTemplate(reqMap).getOrThrow()
    }

    /**
     * Both ids are always included, with no check for empty strings.
     */
    suspend fun getVoice(elementId: String, dagRunId: String) = run {
        val reqMap = mutableMapOf<String, String>()
        reqMap["element_id"] = elementId
        reqMap["dag_run_id"] = dagRunId

        service.getVoice(reqMap).getOrThrow()
    }

    /**
     * Type and sort are always sent, even when empty. The ratio is added only when it is non-null
     * and non-empty.
     */
    suspend fun listImages(imageType: String, sort: String, ratio: String?) = run {
        val reqMap = mutableMapOf<String, String>()
        reqMap["image_type"] = imageType
        reqMap["image_sort"] = sort
        if (ratio != null && ratio.isNotEmpty()) {
            reqMap["image_ratio_type"] = ratio
        }


        service.imagesList(reqMap).getOrThrow()
    }

    suspend fun updateElementImage(templateId: String, elementId: String, image: String) = run {
        val reqMap = mutableMapOf<String, String>()
        // An empty templateId leaves template_id out, but element_id and file are always present.
        // The image string is sent as the value of "file".
        if (templateId.isNotEmpty()) {
            reqMap["template_id"] = templateId
        }
        reqMap.put("element_id", elementId)
        reqMap["file"] = image
        val data = moshi.adapter(Map::class.java).toJson(reqMap)
        val body = RequestBody.create(MediaType.parse("application/json"), data)
        service.updateElementImage(body).getOrThrow()
    }

    /**
     * 更新模版
     */
    suspend fun updateTemplate(templateModel: TemplateModel) = run {

        // This is identical to createTemplate apart from the endpoint it posts to.
        val sorted = templateModel.sortElements()
        val data = moshi.adapter(Map::class.java).toJson(sorted.ignoreFields())
        val body = RequestBody.create(MediaType.parse("application/json"), data)
        service.updateTemplate(body).getOrThrow()
    }

    /**
     * 声音列表
     */
    suspend fun listVoices(
        keyword: String, sort: String
        , page: Int, limit: Int,
        voiceTypeId: String, keyIncluded: Boolean
    ): VoiceListModel {
        val map = mutableMapOf<String, String>()
        // "value" is always sent, even when empty, unlike listActors which omits an empty
        // keyword.
        map.put("value", keyword)
        if (sort.isNotEmpty()) map.put("sort", sort)
        // Zero or negative page and limit leave page_size and limit out.
        if (page > 0) map.put("page_size", page.toString())
        if (limit > 0) map.put("limit", limit.toString())
        if (voiceTypeId.isNotEmpty()) map.put("voice_type_id", voiceTypeId)
        if (keyIncluded) map.put("voice_key", "1")

        // The string "custom" is non-empty, so it is also sent as voice_type_id before choosing
        // voiceCustomList.
        val req = if (voiceTypeId == "custom") {
            service.voiceCustomList(map)
        } else {
            service.voiceList(map)
        }

        return req.getOrThrow()
    }

    /**
     * 获取全部声音类别
     */
    suspend fun voiceTypes() = service.voiceTypes().getOrThrow()

}
