/*
 * Loads BgImageUploadFragment's images by its user type, source type and current ratio, and
 * replaces the adapter's items with them. BgImageUploadAction sets the ratio to 16:9 or 9:16
 * before calling startCollecting, so the ratio picks which shape of image is listed. invoke
 * ignores its scope.
 */
package app.canvas.background

import com.dalmenex.virtual.api.model.ChartletModel
import kotlinx.coroutines.CoroutineScope
import toast.ToastUtils

internal class UploadedImageListLoader(
    private val owner: BgImageUploadFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = load()

    suspend fun load() {
        try {
            val repository by owner.repository
            val data = repository.listImages(
                owner.userType,
                owner.sourceType,
                owner.ratio
            )
            val tempList = arrayListOf<ChartletModel>()

            // A null response or list gives an empty list, which clears the adapter through
            // setItems.
            data?.images_list?.let { tempList.addAll(it) }

            owner.adapter.setItems(tempList)
        } catch (e: Exception) {
            // On failure the adapter keeps its previous items.
            ToastUtils.show(e.message)
        }
    }
}
