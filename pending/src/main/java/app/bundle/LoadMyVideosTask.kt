package app.bundle

import toast.ToastUtils
import com.dalmenex.virtual.api.model.TemplateModel
import com.dalmenex.virtual.ui.user.MyVideoActivity

/**
 * Use case: Render Video List
 */
class LoadMyVideosTask(
    private val activity: MyVideoActivity,
    private val refresh: Boolean,
) {

    suspend fun run() {
        try {
            val model = activity.viewModel.value
                .videoList(activity.pageNum, activity.pageSize, "", "", "des")
            // A null model or list gives an empty list, which on page 1 clears the adapter.
            val videoList = ArrayList<TemplateModel>()
            model?.my_video_list?.let { videoList.addAll(it) }
            val adapter = activity.videoAdapter

            // Page 1 replaces the items, later pages append.
            if (activity.pageNum == 1) {
                adapter?.setItems(videoList)
            } else {
                adapter?.addItems(videoList)
            }
            val count = model?.count ?: 0
            val refreshView =
                activity.getRefreshLayout()
            // count is the server total; once the adapter holds that many, the layout takes the
            // no-more-data call.
            if (count <= adapter?.size() ?: 0) {
                refreshView?.p()
            } else {
                refreshView?.o(true)
            }
            // The loading dialog is dismissed only when this load showed it.
            if (refresh) {
                activity.dismissLoading()
            }
        } catch (ex: Exception) {
            if (refresh) {
                activity.dismissLoading()
            }
            ToastUtils.show(ex.message)
        }
    }

}
