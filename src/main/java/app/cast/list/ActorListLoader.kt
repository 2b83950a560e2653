package app.cast.list

import util.AppUtils
import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.ActorListModel
import com.dalmenex.virtual.api.model.ActorModel
import com.dalmenex.virtual.widget.StatusLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.ui.common.BaseListAdapter
import kotlinx.coroutines.CoroutineScope
import toast.ToastUtils

class ActorListLoader(private val fragment: ActorListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        // finally always clears loading, even when the request fails.
        fragment.loading = true
        try {
            val response = fragment.videoRepository().listActors(
                fragment.searchKeyword,
                fragment.filterType,
                fragment.pageIndex,
                fragment.pageSize,
                fragment.filterAll,
            )
            val rows = ArrayList<ActorModel>()
            // A null list yields an empty page rather than an error.
            response.actors_list?.forEach(rows::add)
            // Hand the loaded page to the fragment after a short delay.
            AppUtils.schedule(fragment, 500L) {
                updateAfterLoadActors(fragment, rows, response)
            }
        } catch (error: Exception) {
            ToastUtils.show(error.message)
            // Rows already shown stay visible on failure; the network error appears only when the
            // list is empty.
            if (fragment.actorAdapter.size() > 0) {
                fragment.statusLayout?.hideRoot()
            } else {
                fragment.statusLayout?.show(R.string.status_layout_error_network)
            }
            fragment.refreshLayout?.finishRefresh(true)
            fragment.refreshLayout?.finishLoadMore(true)
            // Roll back the failed page so the next load retries it; page 1 is never decremented.
            if (fragment.pageIndex > 1) fragment.pageIndex--
        } finally {
            fragment.loading = false
        }
    }

    private fun updateAfterLoadActors(fragment: ActorListFragment, rows: ArrayList<ActorModel>, response: ActorListModel) =
        showPage(fragment.actorAdapter, rows, fragment.pageIndex == 1, response.actors_count, fragment.statusLayout, fragment.refreshLayout)
}

/**
 * Shows a loaded page of a grid: the first page replaces the rows, later pages append to them.
 * Once every item the server counts is shown, load-more reports that there is no more.
 */
internal fun showPage(adapter: BaseListAdapter, rows: List<Any>, firstPage: Boolean, total: Int, statusLayout: StatusLayout?, refreshLayout: SmartRefreshLayout?) {
    if (firstPage) adapter.setItems(rows) else adapter.addItems(rows)
    if (adapter.size() > 0) statusLayout?.hideRoot() else statusLayout?.show()
    refreshLayout?.finishRefresh()
    if (adapter.size() >= total) {
        refreshLayout?.finishLoadMoreWithNoMoreData()
    } else {
        refreshLayout?.finishLoadMore()
    }
}
