/*
 * Fetches the generated audio URL for a voice run, stores it in editData, sets savedData from
 * editData.copy(), resets the state and plays the URL. An EOFException counts as a result that is
 * not ready and leads to another try two seconds later. Other failures toast their message and
 * reset the state.
 */
package app.ui.works

import androidx.lifecycle.lifecycleScope
import util.AppUtils
import com.dalmenex.virtual.ui.works.MakeVoiceActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import toast.ToastUtils
import java.io.EOFException

suspend fun MakeVoiceActivity.fetchVoiceUrl(runId: String) {
    try {
        val data = repository.getTryVoiceUrl(runId)
        // A null voice_wav_url changes nothing here, with no toast, reset or playback.
        data.voice_wav_url?.let {
            editData.voiceUrl = it
            savedData = editData.copy()
            resetState()
            playAudio(it)
        }
    } catch (e: EOFException) {
        // Retry after 2 seconds
        AppUtils.schedule(this, 2000L) {
            // Each EOFException schedules another try with the same runId, with no retry limit.
            lifecycleScope.launch { fetchVoiceUrl(runId) }
        }
    } catch (e: Exception) {
        e.message?.let { ToastUtils.show(it) }
        resetState()
    }
}

/** Starts fetchVoiceUrl from Java: VoiceStartTask. */
class FetchVoiceUrlCoroutine(val activity: MakeVoiceActivity, val runId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = activity.fetchVoiceUrl(runId)
}
