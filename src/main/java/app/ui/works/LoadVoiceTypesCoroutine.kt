/*
 * Loads the voice types and appends one MenuItem per type to filterTabs. Each item uses the type
 * name, the type id as a string, and the fixed value 4.
 */
package app.ui.works

import com.dalmenex.virtual.ui.works.ChooseWorkVoiceActivity
import popup.MenuItem
import kotlinx.coroutines.CoroutineScope
import toast.ToastUtils

internal suspend fun ChooseWorkVoiceActivity.loadVoiceTypes() {
    try {
        val data = this.repository.value.voiceType()
        // If voiceType throws, no tabs are added and only a toast is shown.
        data.voice_type_list?.forEach {
            this.filterTabs.add(MenuItem(it.voice_type_name, it.voice_type_id.toString(), 4))
        }
    } catch (e: Exception) {
        ToastUtils.show(e.message)
    }
}

/** Starts loadVoiceTypes from Java: ChooseWorkVoiceActivity.initData. */
class LoadVoiceTypesCoroutine(val activity: ChooseWorkVoiceActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = activity.loadVoiceTypes()
}
