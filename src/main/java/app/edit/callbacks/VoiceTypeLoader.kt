/*
 * Suspend lambda that fetches voice types from the activity's repository and appends one menu item
 * per type to the activity's filter tabs.
 */
package app.edit.callbacks

import com.dalmenex.virtual.ui.edit.ChooseVoiceActivity
import toast.ToastUtils
import popup.MenuItem
import kotlinx.coroutines.CoroutineScope

internal class VoiceTypeLoader(
    private val activity: ChooseVoiceActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = load()

    suspend fun load() {
        try {
            val repository by activity.repository
            val data = repository.voiceTypes()
            // A null voice_type_list adds nothing. Each item gets the type name, the id rendered
            // as a string, and 4.
            data.voice_type_list?.forEach {
                activity.filterTabs.add(
                    MenuItem(
                        it.voice_type_name,
                        "${it.voice_type_id}",
                        4
                    )
                )
            }
        } catch (e: Exception) {
            // Tabs appended before a failure stay in the list.
            ToastUtils.show(e.message)
        }
    }
}
