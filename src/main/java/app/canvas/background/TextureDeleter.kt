/*
 * A suspend function object that deletes one image on the server and then removes its row from the
 * TextureFragment's list; invoke ignores its scope. position is the adapter position of the row
 * that was acted on.
 */
package app.canvas.background

import com.dalmenex.virtual.R
import kotlinx.coroutines.CoroutineScope
import toast.ToastUtils

internal class TextureDeleter(
    private val owner: TextureFragment,
    private val imageId: String,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = delete()

    suspend fun delete() {
        try {
            val repository by owner.repository
            // The row is removed only after the server delete succeeds.
            repository.deleteImage(imageId)
            ToastUtils.show(R.string.edit_alert_tag_delete_success)
            // Items are indexed one below adapter positions, so position 1 removes items[0].
            owner.adapter.items.removeAt(position - 1)
            // Notified with the adapter position, not the item index, so the removal animates on
            // the right row.
            owner.adapter.notifyItemRemoved(position)
        } catch (e: Exception) {
            // If deleteImage fails, the list is left unchanged. An exception without a message
            // shows no toast.
            e.message?.let { ToastUtils.show(it) }
        }
    }
}
