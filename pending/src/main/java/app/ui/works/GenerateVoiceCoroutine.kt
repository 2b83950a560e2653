package app.ui.works

import com.dalmenex.virtual.api.model.MyVoicePutInfo
import com.dalmenex.virtual.ui.works.MakeVoiceActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import util.ToastUtils

internal suspend fun MakeVoiceActivity.generateVoice(creation: MyVoicePutInfo) {
    try {
        getPresenter().generateVoice(creation)
        // Listeners are notified before finish; on failure the activity stays open, and the
        // loading indicator is hidden in both cases.
        LiveEventBus.get("voiceDataChange").post("generateVoice")
        this.finish()
    } catch (e: Exception) {
        e.message?.let { ToastUtils.show(it) }
    } finally {
        this.hideLoading()
    }
}
