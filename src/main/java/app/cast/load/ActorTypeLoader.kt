/*
 * Fetches the actor types and appends each one to the fragment's actorList as a MenuItem, using
 * its name and its id as text. A failed request shows its message as a toast.
 */
package app.cast.load

import kotlinx.coroutines.CoroutineScope
import popup.MenuItem
import toast.ToastUtils

class ActorTypeLoader(private val fragment: MaterialFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        try {
            val response = fragment.videoRepository().listActorTypes()
            response.actor_type_list?.forEach { type ->
                fragment.actorList.add(MenuItem(type.actor_type_name, type.actor_type_id.toString(), 4))
            }
        } catch (error: Exception) {
            ToastUtils.show(error.message)
        }
    }
}
