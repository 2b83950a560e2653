/*
 * Adds listVoices results to voiceList, logging any failure.
 */
package app.edit.callbacks

import com.dalmenex.virtual.ui.edit.AIEditActivity
import com.orhanobut.logger.Logger

/**
 * 语音列表加载协程。
 * 加载结果追加到 voiceList，失败时只记录日志。
 */
internal suspend fun AIEditActivity.voiceListLoadCoroutine() {
    try {
        val voiceList = repository.listVoices("", "", 0, 0, "", true)
        // Appends without clearing, so repeat calls add duplicates; a null list adds nothing.
        this.voiceList.addAll(voiceList.voice_list ?: emptyList())
    } catch (e: Exception) {
        Logger.d(e.toString())
    }
}
