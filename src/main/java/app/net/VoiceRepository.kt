/*
 * Turns voice-related calls into VoiceService requests and passes each response through getOrThrow
 * before returning it. Requests take one of two shapes. Listing and lookup calls send a map of
 * string query values. Create, save, rename, delete and copy calls send a JSON body that Moshi
 * builds from a model or a small string map. The service and the Moshi instance are built lazily
 * on first use and then shared by every call on this repository.
 */
package app.net

import com.dalmenex.virtual.api.VoiceService
import com.dalmenex.virtual.api.model.BaseModel
import com.dalmenex.virtual.api.model.ListenInfoResultModel
import com.dalmenex.virtual.api.model.ListenRunIdResultModel
import com.dalmenex.virtual.api.model.MyCustomVoiceListModel
import com.dalmenex.virtual.api.model.MyVoiceIdListModel
import com.dalmenex.virtual.api.model.MyVoiceIdResultModel
import com.dalmenex.virtual.api.model.MyVoiceListModel
import com.dalmenex.virtual.api.model.MyVoicePutInfo
import com.dalmenex.virtual.api.model.TryListenModel
import com.dalmenex.virtual.api.model.VoiceListModel
import com.dalmenex.virtual.api.model.VoiceTypeListModel
import com.dalmenex.virtual.net.getOrThrow
import com.squareup.moshi.Moshi
import okhttp3.MediaType
import okhttp3.RequestBody

class VoiceRepository {
    /**
     * Built from the holder's initializer the first time any request runs, and reused after that.
     */
    val service: VoiceService by lazy(VoiceServiceHolder.INSTANCE)
    val moshi: Moshi by lazy(MoshiHolder.INSTANCE)

    suspend fun myVoiceInfo(): MyCustomVoiceListModel {
        return service.myVoiceInfo().getOrThrow()
    }

    suspend fun voiceList(
        page: Int, limit: Int, status: String, keyword: String, groupId: String
    ): MyVoiceListModel {
        // Query values are strings, so the numbers go as decimal text. The limit argument is sent
        // under creation_limit.
        val map = mutableMapOf<String, String>()
        map["creation_status"] = status
        map["creation_value"] = keyword
        map["creation_page_size"] = page.toString()
        map["creation_limit"] = limit.toString()
        map["creation_group_id"] = groupId
        return service.voiceList(map).getOrThrow()
    }

    /**
     * Uses the same pattern as voiceList but with voice_ prefixed keys, so page 2 and limit 20 are
     * sent as voice_page_size "2" and voice_limit "20".
     */
    suspend fun voiceInfo(page: Int, limit: Int): VoiceListModel {
        val map = mutableMapOf<String, String>()
        map["voice_page_size"] = page.toString()
        map["voice_limit"] = limit.toString()
        return service.voiceInfo(map).getOrThrow()
    }

    suspend fun voiceType(): VoiceTypeListModel {
        return service.voiceType().getOrThrow()
    }

    suspend fun getVoice(creationId: String): MyVoiceIdListModel {
        val map = mutableMapOf<String, String>()
        map["creation_id"] = creationId
        return service.getVoice(map).getOrThrow()
    }

    suspend fun getTryVoiceUrl(dagRunId: String): ListenInfoResultModel {
        val map = mutableMapOf<String, String>()
        map["dag_run_id"] = dagRunId
        return service.getTryVoiceUrl(map).getOrThrow()
    }

    suspend fun generateVoice(myVoicePutInfo: MyVoicePutInfo): BaseModel {
        // The JSON field names come from the Moshi adapter for MyVoicePutInfo, not from this
        // method.
        val jsonContent = moshi.adapter(MyVoicePutInfo::class.java)
            .toJson(myVoicePutInfo)
        // The media type string is fixed and valid, so the parsed type is not null. OkHttp encodes
        // the string body as UTF-8 when the type names no charset.
        val body = RequestBody.create(MediaType.parse("application/json"), jsonContent)
        return service.generateVoice(body).getOrThrow()
    }

    suspend fun tryVoice(tryListenModel: TryListenModel): ListenRunIdResultModel {
        val jsonContent = moshi.adapter(TryListenModel::class.java)
            .toJson(tryListenModel)
        val body = RequestBody.create(MediaType.parse("application/json"), jsonContent)
        return service.tryVoice(body).getOrThrow()
    }

    /**
     * Builds the same JSON body as generateVoice, but sends it to a different endpoint and reads
     * an id result back.
     */
    suspend fun saveVoice(myVoicePutInfo: MyVoicePutInfo): MyVoiceIdResultModel {
        val jsonContent = moshi.adapter(MyVoicePutInfo::class.java).toJson(myVoicePutInfo)
        val body = RequestBody.create(MediaType.parse("application/json"), jsonContent)
        return service.saveVoice(body).getOrThrow()
    }

    suspend fun renameVoice(id: String, name: String): BaseModel {
        val jsonMap = mutableMapOf<String, String>()
        jsonMap.put("creation_id", id)
        jsonMap.put("creation_name", name)
        // Uses the raw Map adapter on a map of strings, so the id "7" and the name "A" serialize
        // as {"creation_id":"7","creation_name":"A"}.
        val jsonContent = moshi.adapter(Map::class.java).toJson(jsonMap)
        val requestBody = RequestBody.create(MediaType.parse("application/json"), jsonContent)
        return service.renameVoice(requestBody).getOrThrow()
    }

    suspend fun deleteVoice(creationId: String): BaseModel {
        val jsonMap = mutableMapOf<String, String>()
        jsonMap.put("creation_id", creationId)
        // The body holds only creation_id, for example {"creation_id":"7"}.
        val jsonContent = moshi.adapter(Map::class.java).toJson(jsonMap)
        val requestBody = RequestBody.create(MediaType.parse("application/json"), jsonContent)
        return service.deleteVoice(requestBody).getOrThrow()
    }

    /**
     * Sends the same one-field body as deleteVoice, but to the copy endpoint, and returns an id
     * result like saveVoice does.
     */
    suspend fun copyVoice(creationId: String): MyVoiceIdResultModel {
        val jsonMap = mutableMapOf<String, String>()
        jsonMap.put("creation_id", creationId)
        val jsonContent = moshi.adapter(Map::class.java).toJson(jsonMap)
        val requestBody = RequestBody.create(MediaType.parse("application/json"), jsonContent)
        return service.copyVoice(requestBody).getOrThrow()
    }
}
