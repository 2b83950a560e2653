/*
 * Fetches one page of the fragment's video works, using its current page number, page size,
 * keyword and status filter, and hands the results to updateDataList after a 500 ms delay. On
 * failure it switches the status layout, ends any refresh or load-more animation, steps the page
 * back and toasts the error message.
 */
package app.ui.works

import app.net.TemplateRepository
import toast.ToastUtils
import util.AppUtils
import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.TemplateModel
import com.dalmenex.virtual.ui.works.WorkVideoFragment
import kotlin.coroutines.cancellation.CancellationException

/**
 * 加载我的视频列表数据
 */
suspend fun WorkVideoFragment.loadMyVideoList() {
    try {
        val repository: TemplateRepository = templateRepository.value

        // 挂起请求列表数据
        val listModel = repository.fetchVideoList(
            page = pageNumber,
            limit = pageSize,
            keyword = searchKeyword,
            status = filterStatus,
            orderBy = "des"
        )
        val newData = ArrayList<TemplateModel>()
        // A null response or a null list gives an empty list, which updateDataList still receives.
        listModel?.my_video_list?.let { newData.addAll(it) }
        // 延迟 500ms 刷新列表
        AppUtils.schedule(this, 500L) { updateDataList(newData, listModel) }
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine actually stops and is not shown to the user as
        // an error.
        if (e is CancellationException) throw e
        // The network error view appears only when no items are displayed; otherwise the existing
        // list stays visible.
        if (adapter.size() <= 0) {
            statusLayout?.show(R.string.status_layout_error_network)
        } else {
            statusLayout?.hideRoot()
        }
        refreshLayout?.finishRefresh(true)
        refreshLayout?.finishLoadMore(true)
        // Stepping back one page (never below 1) means the next load-more asks for the failed page
        // again.
        if (pageNumber > 1) pageNumber--
        ToastUtils.show(e.message)
    }
}
