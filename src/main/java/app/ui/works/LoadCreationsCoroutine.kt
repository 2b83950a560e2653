package app.ui.works

import util.AppUtils
import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.MyVoiceListModel
import com.dalmenex.virtual.api.model.MyVoiceModel
import com.dalmenex.virtual.ui.works.WorkVoiceFragment
import com.dalmenex.virtual.widget.StatusLayout
import toast.ToastUtils
import kotlinx.coroutines.CoroutineScope

/** Loads a page of voice works into the list; the fragment starts it with launch. */
class LoadCreationsCoroutine(val fragment: WorkVoiceFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = fragment.loadCreations()
}

internal suspend fun WorkVoiceFragment.loadCreations() {
    try {
        val data = this.voiceRepository.value.voiceList(
            page = this.page,
            limit = this.pageSize,
            status = this.currentFilter,
            keyword = this.keyword,
            groupId = ""
        ) as MyVoiceListModel
        val list = ArrayList<MyVoiceModel>()
        data.creation_list?.let {
            list.addAll(it)
        }
        // Delayed UI update with the loaded page
        AppUtils.schedule(this, 500L, Runnable {
            this.adapter.let {
                // Page 1 replaces the rows and later pages add to them.
                if (this.page == 1) it.setItems(list) else it.addItems(list)
                this.refreshLayout?.finishRefresh()
                // An empty page, or one shorter than pageSize, is treated as the last: with
                // pageSize 20, a page of 12 items ends loading with no more data.
                if (list.isEmpty() || (list.isNotEmpty() && list.size < this.pageSize)) {
                    this.refreshLayout?.finishLoadMoreWithNoMoreData()
                } else {
                    this.refreshLayout?.finishLoadMore()
                }
                if (it.size() <= 0) {
                    this.statusLayout?.let { it.show() }
                } else {
                    this.statusLayout?.hideRoot()
                }
            }
        })
    } catch (e: Exception) {
        ToastUtils.show(e.message)
        // Items already shown are kept; the network error state appears only when the adapter is
        // empty.
        if (this.adapter.size() <= 0) {
            this.statusLayout?.let { root -> root.show(R.string.status_layout_error_network) }
        } else {
            this.statusLayout?.hideRoot()
        }
        this.refreshLayout?.finishRefresh(true)
        this.refreshLayout?.finishLoadMore(true)
        // Stepping back lets the next load retry the failed page, and page never drops below 1.
        if (this.page > 1) this.page--
    }
}
