/*
 * Fetches the voice types and appends each one to the fragment's voiceList as a MenuItem built
 * from its name and its id as text. Cancellation is rethrown, and any other failure shows its
 * message as a toast.
 */
package app.cast.load

import kotlinx.coroutines.CoroutineScope
import popup.MenuItem
import toast.ToastUtils
import kotlin.coroutines.cancellation.CancellationException

class VoiceTypeLoader(private val fragment: MaterialFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        try {
            val response = fragment.videoRepository().voiceTypes()
            response.voice_type_list?.forEach { type ->
                fragment.voiceList.add(MenuItem(type.voice_type_name, type.voice_type_id.toString(), 4))
            }
        } catch (error: Exception) {
            if (error is CancellationException) throw error
            ToastUtils.show(error.message)
        }
    }
}
