package app.voice

import toast.ToastUtils
import com.dalmenex.virtual.api.model.VoiceModel
import kotlin.coroutines.cancellation.CancellationException

/**
 * Fetches the voices for the panel's filterType and allSelected, fills the adapter, and shows the
 * status layout when nothing is listed.
 */
suspend fun VoicePanel.loadVoices() {
    try {
        // Empty and zero arguments drop sort and paging parameters from the query.
        val response = videoRepository().listVoices("", "", 0, 0, filterType, allSelected)
        val items = arrayListOf<VoiceModel>()
        response.voice_list?.let { items.addAll(it) }
        adapter.setItems(items)
        if (adapter.itemCount() <= 0) {
            statusLayout.show()
        } else {
            statusLayout.hideRoot()
        }
    } catch (e: Exception) {
        // Cancellation is rethrown, so a cancelled coroutine ends quietly instead of showing a
        // toast.
        if (e is CancellationException) throw e
        ToastUtils.show(e.message)
        // The adapter keeps earlier items here.
        if (adapter.itemCount() <= 0) {
            statusLayout.show()
        } else {
            // If 12 rows from an earlier load are still listed, they stay and the status layout
            // stays hidden.
            statusLayout.hideRoot()
        }
    }
}
