/*
 * Suspend lambda that deletes one image through the owner's repository, then drops its row from
 * the owner's adapter.
 */
package app.canvas.background

import com.dalmenex.virtual.R
import kotlinx.coroutines.CoroutineScope
import toast.ToastUtils

internal class BackgroundImageDeleter(
    private val owner: BgImageUploadFragment,
    private val imageId: String,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = delete()

    suspend fun delete() {
        try {
            val repository by owner.repository
            repository.deleteImage(imageId)
            ToastUtils.show(R.string.edit_alert_bg_img_delete_success)
            // The items index is the adapter position minus two, so position 5 removes items[3]; a
            // failed delete skips this step.
            owner.adapter.items.removeAt(position - 2)
            owner.adapter.notifyItemRemoved(position)
        } catch (e: Exception) {
            // Failures with no message show nothing.
            e.message?.let { ToastUtils.show(it) }
        }
    }
}
