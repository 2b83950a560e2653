/*
 * Loads a TextureFragment's images by its user type and source type, and replaces the adapter's
 * items with the result. For a public list it then shows the status view when the list is empty
 * and hides it when there are rows. A non-public list only has its adapter updated.
 */
package app.canvas.background

import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.ChartletModel
import kotlinx.coroutines.CoroutineScope
import toast.ToastUtils

internal class TextureListLoader(
    private val owner: TextureFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = load()

    suspend fun load() {
        try {
            val repository by owner.repository
            val data = repository.listImages(
                owner.userType,
                owner.sourceType,
                ""
            )
            val tempList = arrayListOf<ChartletModel>()

            // A null response or image list leaves tempList empty, so setItems clears the adapter.
            data?.images_list?.let { tempList.addAll(it) }

            owner.adapter.setItems(tempList)

            // The status view is only updated when isPublic is true.
            if (owner.isPublic) {
                if (owner.adapter.size() <= 0) {
                    owner.statusView.show()
                } else {
                    owner.statusView.hideRoot()
                }
            }

        } catch (e: Exception) {
            // A toast is shown on every failure, before the status view is updated.
            ToastUtils.show(e.message)
            if (owner.isPublic) {
                // The network error state appears only when the adapter is empty; otherwise the
                // previous items stay shown.
                if (owner.adapter.size() <= 0) {
                    owner.statusView.show(R.string.status_layout_error_network)
                } else {
                    owner.statusView.hideRoot()
                }
            }
        }
    }
}
