/*
 * Builds requests for VideoService's template and video-list calls and unwraps each response with
 * getOrThrow, so callers get the model or an exception. The service and Moshi are created lazily
 * on first use from holder objects. Copy, delete, rename and share encode a string map as a JSON
 * body, while fetching a template or the video list passes the map directly.
 */
package app.net

import com.dalmenex.virtual.api.VideoService
import com.dalmenex.virtual.api.model.BaseModel
import com.dalmenex.virtual.api.model.TemplateInfoModel
import com.dalmenex.virtual.api.model.TemplateListModel
import com.dalmenex.virtual.net.getOrThrow
import com.squareup.moshi.Moshi
import okhttp3.MediaType
import okhttp3.RequestBody

class TemplateRepository {
    /**
     * lazy with only an initializer runs it once on first access and synchronizes that first
     * access across threads.
     */
    val videoService: VideoService by lazy(VideoServiceHolder.INSTANCE)
    val moshi: Moshi by lazy(MoshiHolder.INSTANCE)

    suspend fun copyTemplate(templateId: String): TemplateInfoModel {
        val jsonMap = mutableMapOf<String, String>()
        jsonMap["template_id"] = templateId
        // The raw Map adapter writes the string map as a flat JSON object, e.g.
        // {"template_id":"42"}.
        val jsonContent = moshi.adapter(Map::class.java).toJson(jsonMap)
        // With no charset in the media type, OkHttp encodes the string as UTF-8.
        val body = RequestBody.create(MediaType.parse("application/json"), jsonContent)
        return videoService.copyTemplate(body).getOrThrow()
    }



    suspend fun deleteTemplate(templateId: String): BaseModel {
        val jsonMap = mutableMapOf<String, String>()
        jsonMap["template_id"] = templateId
        val jsonContent = moshi.adapter(Map::class.java).toJson(jsonMap)
        val body = RequestBody.create(MediaType.parse("application/json"), jsonContent)
        return videoService.delTemplate(body).getOrThrow()
    }

    suspend fun fetchTemplate(templateId: String): TemplateInfoModel {
        val map =  mutableMapOf<String, String>()
        map["template_id"] = templateId
        // The id is passed as a plain map, not a JSON body.
        return videoService.getTemplate(map).getOrThrow()
    }

    suspend fun fetchVideoList (page: Int, limit: Int, keyword: String, status: String, orderBy: String): TemplateListModel {
        val map = mutableMapOf<String, String>()
        // An empty keyword still sends a "value" key holding an empty string.
        map["value"] = keyword
        // Numbers become decimal strings because the map only holds strings, e.g. page 2
        // becomes "2".
        map["page_size"] = page.toString()
        map["limit"] = limit.toString()
        // status and orderBy go through unchanged.
        map["status"] = status
        map["order_by"] = orderBy
        return videoService.videoList(map).getOrThrow()
    }

    suspend fun renameTemplate(templateId: String, templateTitle: String): BaseModel {
        val jsonMap = mutableMapOf<String, String>()
        jsonMap["template_id"] = templateId
        // Id and new title go together in one JSON object.
        jsonMap["template_title"] = templateTitle
        val jsonContent = moshi.adapter(Map::class.java).toJson(jsonMap)
        val body = RequestBody.create(MediaType.parse("application/json"), jsonContent)
        return videoService.renameTemplate(body).getOrThrow()
    }


    /**
     * Unlike rename and delete, this returns a TemplateInfoModel rather than a BaseModel.
     */
    suspend fun shareTemplate(templateId: String, templateShareName: String): TemplateInfoModel{
        val jsonMap = mutableMapOf<String, String>()
        jsonMap["template_id"] = templateId
        jsonMap["template_share_name"] = templateShareName
        val jsonContent = moshi.adapter(Map::class.java).toJson(jsonMap)
        val body = RequestBody.create(MediaType.parse("application/json"), jsonContent)
        return videoService.shareTemplate(body).getOrThrow()
    }

}
