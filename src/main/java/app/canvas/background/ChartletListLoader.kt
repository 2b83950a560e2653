/*
 * Suspend lambda that fetches images for the owner's scope, category and ratio, then hands them to
 * the owner's adapter as its new items.
 */
package app.canvas.background

import com.dalmenex.virtual.api.model.ChartletModel
import kotlinx.coroutines.CoroutineScope
import toast.ToastUtils

internal class ChartletListLoader(
    private val owner: ImageBackgroundFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = load()

    suspend fun load() {
        try {
            val repository by owner.repository
            val data = repository.listImages(
                owner.scope,
                owner.category,
                owner.ratio
            )
            val tempList = arrayListOf<ChartletModel>()

            // A null images_list leaves tempList empty, so the adapter receives an empty list.
            data.images_list?.let { tempList.addAll(it) }

            owner.adapter.setItems(tempList)
        } catch (e: Exception) {
            // Any failure skips setItems and toasts the exception message, which may be null.
            ToastUtils.show(e.message)
        }
    }
}
