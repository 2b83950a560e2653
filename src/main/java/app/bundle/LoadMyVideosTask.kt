/*
 * Loads one page of the user's videos and shows it in the activity's adapter, replacing the list
 * on page 1 and appending on later pages. It then compares the server's total count with the
 * adapter size to tell the refresh layout whether more pages remain. The loading indicator is
 * dismissed only when withLoading is set, and pageNum is read here but never advanced.
 */
package app.bundle

import toast.ToastUtils
import com.dalmenex.virtual.api.model.TemplateModel
import com.dalmenex.virtual.ui.user.MyVideoActivity
import auth.AuthRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Use case: Render Video List
 */
class LoadMyVideosTask(
    private val activity: MyVideoActivity,
    private val withLoading: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        try {
            val model = (activity.authRepository.value as AuthRepository)
                .videoList(activity.pageNum, activity.pageSize, "", "", "des")
            val videoList = ArrayList<TemplateModel>()
            // A null model or list gives an empty page, so page 1 clears the adapter.
            model?.my_video_list?.let { videoList.addAll(it) }
            val adapter = activity.videoAdapter

            if (activity.pageNum == 1) {
                adapter?.setItems(videoList)
            } else {
                adapter?.addItems(videoList)
            }
            val count = model?.count ?: 0
            val refreshView =
                activity.getRefreshLayout()
            // Example: a count of 45 with 40 items shown keeps load-more open. A null adapter
            // counts as 0.
            if (count <= adapter?.size() ?: 0) {
                refreshView?.finishLoadMoreWithNoMoreData()
            } else {
                refreshView?.finishLoadMore(true)
            }
            if (withLoading) {
                activity.dismissLoading()
            }
        } catch (ex: Exception) {
            if (withLoading) {
                activity.dismissLoading()
            }
            ToastUtils.show(ex.message)
        }
    }

}
