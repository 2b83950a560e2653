/*
 * Loads one page of voices for VoiceListFragment as a coroutine body. It reads the keyword, page,
 * page size and filters from the fragment, and sets the fragment's loading flag around the
 * request. Rows from a successful response reach showPage after a 500 ms delay. A failure shows a
 * toast and ends the refresh and load-more animations, and any rows already in the adapter stay
 * visible.
 */
package app.cast.list

import util.AppUtils
import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.VoiceListModel
import com.dalmenex.virtual.api.model.VoiceModel
import kotlinx.coroutines.CoroutineScope
import toast.ToastUtils
import kotlin.coroutines.cancellation.CancellationException

class VoiceListLoader(private val fragment: VoiceListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        // finally always clears loading, even when the request fails.
        fragment.loading = true
        try {
            val response = fragment.videoRepository().listVoices(fragment.searchKeyword, "", fragment.page, fragment.pageSize, fragment.filterType, fragment.filterAll)
            val rows = ArrayList<VoiceModel>()
            response.voice_list?.forEach(rows::add)
            // Hand the loaded page to the fragment after a short delay.
            AppUtils.schedule(fragment, 500L) { updateAfterLoadVoices(fragment, rows, response) }
        } catch (error: Exception) {
            // Cancellation is rethrown so the coroutine stops instead of being reported as a
            // failed load.
            if (error is CancellationException) throw error
            ToastUtils.show(error.message)
            if (fragment.voiceAdapter.size() > 0) {
                fragment.statusLayout?.hideRoot()
            } else {
                fragment.statusLayout?.show(R.string.status_layout_error_network)
            }
            fragment.refreshLayout?.finishRefresh(true)
            fragment.refreshLayout?.finishLoadMore(true)
            // After a failure, page 3 becomes 2, while page 1 is left as is, so page never drops
            // below 1.
            if (fragment.page > 1) fragment.page--
        } finally {
            fragment.loading = false
        }
    }

    private fun updateAfterLoadVoices(fragment: VoiceListFragment, rows: ArrayList<VoiceModel>, response: VoiceListModel) =
        showPage(fragment.voiceAdapter, rows, fragment.page == 1, response.voice_count, fragment.statusLayout, fragment.refreshLayout)
}
