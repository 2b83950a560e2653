/*
 * Loads one page of voices for ChooseVoiceActivity, using the page number, page size, keyword and
 * more-flag the activity holds. It applies the result to the activity's adapter, status layout and
 * refresh layout. Success is applied after a delay. Failure is applied at once and rolls back the
 * page number, so a retry asks for the same page.
 */
package app.edit.callbacks

import util.AppUtils
import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.VoiceModel
import com.dalmenex.virtual.ui.edit.ChooseVoiceActivity
import kotlinx.coroutines.CoroutineScope
import toast.ToastUtils

internal class VoicePageLoader(
    private val activity: ChooseVoiceActivity
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused, and the work runs in the caller's coroutine.
     */
    override suspend fun invoke(p1: CoroutineScope) = load()

    suspend fun load() {
        // isLoading stays true for the whole request; the finally block clears it on success and
        // on failure alike.
        activity.isLoading = true
        try {
            // Delegates to the activity's lazy repository, so the repository is created on first
            // use.
            val repository by activity.repository
            val data = repository.listVoices("", "", activity.pageNumber, activity.pageSize, activity.keyword, activity.hasMore)
            // A null voice_list leaves the page empty, which the scheduled block treats as no
            // data.
            val page = arrayListOf<VoiceModel>()

            data.voice_list?.let { page.addAll(it) }

            // Hands the loaded page to the UI after a 500 ms delay
            AppUtils.schedule(activity, 500L, Runnable {
                // A non-empty page is appended; an empty page after the first means the list has
                // ended, and an empty first page shows the empty state only if nothing is listed.
                // A first page (a refresh, another filter) replaces the list, and the loading
                // cover and the refresh indicator end.
                if (activity.pageNumber == 1) activity.voiceAdapter.clearItems()
                activity.statusLayout?.hideRoot()
                activity.getRefreshLayout()?.finishRefresh()
                // pageNumber is read when this block runs, after the delay, not when the request
                // returned.
                if (page.isNotEmpty()) {
                    activity.voiceAdapter.addItems(page)
                    activity.getRefreshLayout()?.finishLoadMore()
                } else if (activity.pageNumber > 1) {
                    activity.getRefreshLayout()?.finishLoadMoreWithNoMoreData()
                } else if (activity.voiceAdapter.size() <= 0) {
                    activity.statusLayout?.show(R.string.edit_no_taninh_voice)
                }
            })
        } catch (e: Exception) {
            ToastUtils.show(e.message)
            // The network error state replaces the list only when nothing is shown; loaded items
            // stay visible.
            if (activity.voiceAdapter.size() <= 0) {
                activity.statusLayout?.show(R.string.status_layout_error_network)
            } else {
                activity.statusLayout?.hideRoot()
            }
            // Both indicators are ended, since the failed load may have been a refresh or a
            // load-more.
            activity.getRefreshLayout()?.finishRefresh(false)
            activity.getRefreshLayout()?.finishLoadMore(false)
            // Steps back to the page that failed so the next load asks for it again; page 1 is
            // never decremented.
            if (activity.pageNumber > 1)
                activity.pageNumber -= 1
        } finally {
            activity.isLoading = false
        }
    }
}
