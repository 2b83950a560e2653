package app.net

import com.dalmenex.virtual.api.VoiceService
import com.dalmenex.virtual.api.model.BaseModel
import com.dalmenex.virtual.api.model.MyVoicePutInfo
import com.dalmenex.virtual.api.model.TryListenModel
import com.dalmenex.virtual.net.getOrThrow
import com.squareup.moshi.Moshi
import okhttp3.MediaType
import okhttp3.RequestBody

class VoiceRepository {
    /**
     * Both are created on first access and then reused; lazy's default mode synchronizes that
     * first access across threads.
     */
    val service: VoiceService by lazy(VoiceServiceHolder.INSTANCE)
    val moshi: Moshi by lazy(MoshiHolder.INSTANCE)

    suspend fun myVoiceInfo(): MyVoiceInfo {
        return service.myVoiceInfo().getOrThrow()
    }

    suspend fun voiceList(
        pageSize: Int, page: Int, status: String, value: String, groupId: String
    ): xVoiceList {
        // Query values are strings, so the numbers go as decimal text. The page argument is sent
        // under creation_limit.
        val map = mutableMapOf<String, String>()
        map["creation_status"] = status
        map["creation_value"] = value
        map["creation_page_size"] = pageSize.toString()
        map["creation_limit"] = page.toString()
        map["creation_group_id"] = groupId
        return service.voiceList(map).getOrThrow()
    }

    suspend fun voiceInfo(pageSize: Int, limit: Int): VoiceList {
        val map = mutableMapOf<String, String>()
        map["voice_page_size"] = pageSize.toString()
        map["voice_limit"] = limit.toString()
        return service.voiceInfo(map).getOrThrow()
    }

    suspend fun voiceType(): Voices {
        return service.voiceType().getOrThrow()
    }

    suspend fun getVoice(creationId: String): TryWorker {
        val map = mutableMapOf<String, String>()
        map["creation_id"] = creationId
        return service.getVoice(map).getOrThrow()
    }

    suspend fun getTryVoiceUrl(dagRunId: String): VoiceUrl {
        val map = mutableMapOf<String, String>()
        map["dag_run_id"] = dagRunId
        return service.getTryVoiceUrl(map).getOrThrow()
    }

    suspend fun generateVoice(myVoicePutInfo: MyVoicePutInfo): BaseModel {
        val fromJson = moshi.adapter(MyVoicePutInfo::class.java)
            .toJson(myVoicePutInfo)
        // OkHttp encodes the string as UTF-8 because the media type names no charset.
        val toRequestBody = RequestBody.create(MediaType.parse("application/json"), fromJson)
        return service.generateVoice(toRequestBody).getOrThrow()
    }

    suspend fun tryVoice(tryListenModel: TryListenModel): DagRunId {
        val fromJson = moshi.adapter(TryListenModel::class.java)
            .toJson(tryListenModel)
        val toRequestBody = RequestBody.create(MediaType.parse("application/json"), fromJson)
        return service.tryVoice(toRequestBody).getOrThrow()
    }

    /**
     * Builds the same body as generateVoice and differs only in the endpoint called.
     */
    suspend fun saveVoice(myVoicePutInfo: MyVoicePutInfo): VoiceId {
        val fromJson = moshi.adapter(MyVoicePutInfo::class.java).toJson(myVoicePutInfo)
        val toRequestBody = RequestBody.create(MediaType.parse("application/json"), fromJson)
        return service.saveVoice(toRequestBody).getOrThrow()
    }

    suspend fun renameVoice(id: String, name: String): Null {
        val mutableMapOf = mutableMapOf<String, String>()
        mutableMapOf.put("creation_id", id)
        mutableMapOf.put("creation_name", name)
        // The two entries become one flat JSON object in insertion order, e.g.
        // {"creation_id":"7","creation_name":"Demo"}.
        val fromJson = moshi.adapter(Map::class.java).toJson(mutableMapOf)
        val requestBody = RequestBody.create(MediaType.parse("application/json"), fromJson)
        return service.renameVoice(requestBody).getOrThrow()
    }

    suspend fun deleteVoice(creationId: String): Null {
        val mutableMapOf = mutableMapOf<String, String>()
        mutableMapOf.put("creation_id", creationId)
        // Delete and copy send the same one-key body and differ only in the endpoint called.
        val fromJson = moshi.adapter(Map::class.java).toJson(mutableMapOf)
        val requestBody = RequestBody.create(MediaType.parse("application/json"), fromJson)
        return service.deleteVoice(requestBody).getOrThrow()
    }

    suspend fun copyVoice(creationId: String): VoiceId {
        val mutableMapOf = mutableMapOf<String, String>()
        mutableMapOf.put("creation_id", creationId)
        val fromJson = moshi.adapter(Map::class.java).toJson(mutableMapOf)
        val requestBody = RequestBody.create(MediaType.parse("application/json"), fromJson)
        return service.copyVoice(requestBody).getOrThrow()
    }
}
