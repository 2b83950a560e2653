/*
 * Loads voices into voiceList, then calls selectVoice(text) so it sees the new entries; failure is
 * only logged.
 */
package app.edit.callbacks

import com.dalmenex.virtual.ui.edit.AIEditActivity
import com.orhanobut.logger.Logger

/**
 * 选择语音时加载语音列表的协程。
 * 加载结果追加到 voiceList 后调用 selectVoice(text)，失败时只记录日志。
 */
internal suspend fun AIEditActivity.voiceListSelectCoroutine(text: String) {
    try {
        val voiceList = repository.listVoices("", "", 0, 0, "", true)
        this.voiceList.addAll(voiceList.voice_list ?: emptyList())
        // Skipped when listVoices throws, so nothing is selected.
        selectVoice(text)
    } catch (e: Exception) {
        Logger.d(e.toString())
    }
}
