package app.edit.callbacks

import com.dalmenex.virtual.ui.edit.ChooseVoiceActivity
import u6.ToastUtils
import popup.MenuItem

internal class VoiceTypeLoader(
    private val activity: ChooseVoiceActivity
) {
    suspend fun load() {
        try {
            val repository by activity.repository
            val data = repository.listVoiceTypes()
            // Each type is appended as a type-4 menu item with its id as a string, so calling load
            // twice adds duplicates.
            data.voice_type_list?.forEach {
                activity.voiceTypes.add(
                    MenuItem(
                        name = it.voice_type_name,
                        value = "${it.voice_type_id}",
                        type = 4
                    )
                )
            }
        } catch (e: Exception) {
            // Types added before the failure stay in the list.
            ToastUtils.show(e.message)
        }
    }
}
