package app.ui.works

import com.bumptech.glide.e_2
import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.MyVoiceListModel
import com.dalmenex.virtual.api.model.MyVoiceModel
import com.dalmenex.virtual.ui.works.WorkVoiceFragment
import com.dalmenex.virtual.widget.StatusLayout
import toast.ToastUtils

internal suspend fun WorkVoiceFragment.loadCreations() {
    try {
        val data = this.moshiLazy.value.voiceList(
            page = this.page,
            size = this.pageSize,
            creationId = this.keyword,
            sortKey = this.sortKey,
            creationName = ""
        ) as MyVoiceListModel
        val list = ArrayList<MyVoiceModel>()
        data.creation_list?.let {
            list.addAll(it)
        }
        // Delayed UI update with the loaded page
        e_2.z(this, 500L, Runnable {
            this.adapter.let {
                it.list = list
                it.notifyDataSetChanged()
                // An empty page, or one shorter than pageSize, is treated as the last: with
                // pageSize 20, a page of 12 items calls o(true).
                if (list.isEmpty() || (list.isNotEmpty() && list.size < this.pageSize)) {
                    this.getRefreshLayout()?.o(true)
                }
                if (list.isEmpty()) {
                    this.getStatusLayout()?.let { StatusLayout.showEmpty(it, 0, 3) }
                }
            }
        })
    } catch (e: Exception) {
        ToastUtils.show(e.message)
        // Items already shown are kept; the network error state appears only when the adapter is
        // empty.
        if (this.adapter.size() <= 0) {
            this.getStatusLayout()?.let { root -> StatusLayout.showEmpty(root, R.string.status_layout_error_network, 2) }
        } else {
            this.getStatusLayout()?.hideRoot()
        }
        this.getRefreshLayout()?.q(true)
        this.getRefreshLayout()?.o(true)
        // Stepping back lets the next load retry the failed page, and page never drops below 1.
        if (this.page > 1) this.page--
    }
}
