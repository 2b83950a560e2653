/*
 * Sends one element's image to the repository and calls onDone exactly once, on success or
 * failure.
 */
package app.edit.callbacks

import com.dalmenex.virtual.api.model.ElementModel
import com.dalmenex.virtual.ui.edit.AIEditActivity
import kotlin.jvm.internal.Ref
import toast.ToastUtils

/**
 * 元素图片更新协程，成功或失败后都会回调 onDone。
 */
internal suspend fun AIEditActivity.elementSyncCoroutine(
    idHolder: Ref.ObjectRef<*>,
    element: ElementModel,
    onDone: ((Unit) -> Unit)?,
) {
    try {
        // A non-String idHolder value fails the cast inside try, so it too ends in a toast and
        // onDone.
        repository.updateElementImage(
            idHolder.element as String,
            element.element_id,
            element.element_image,
        )
        onDone?.invoke(Unit)
    } catch (e: Exception) {
        e.message?.let { ToastUtils.show(it) }
        onDone?.invoke(Unit)
    }
}
