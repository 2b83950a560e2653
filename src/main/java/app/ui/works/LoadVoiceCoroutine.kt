/*
 * Loads a saved voice work by its id, keeps the first entry of its creation_id_list as myVoice and
 * fills the screen from it.
 */
package app.ui.works

import com.dalmenex.virtual.R
import com.dalmenex.virtual.ui.works.MakeVoiceActivity
import toast.ToastUtils
import com.orhanobut.logger.Logger
import kotlinx.coroutines.CoroutineScope

suspend fun MakeVoiceActivity.loadVoice(workId: String) {
    try {
        val data = repository.getVoice(workId)
        if(data.creation_id_list == null){
            ToastUtils.show(R.string.http_data_explain_error)
        }else{
            // An empty list makes first() throw NoSuchElementException, which the catch turns into
            // the load error toast and a debug log.
            myVoice = data.creation_id_list!!.first()
            fillData()
        }
    } catch (e: Exception) {
        ToastUtils.show(R.string.voice_edit_load_voice_data_error)
        Logger.d(e.toString())
    }
}

/** Starts loadVoice from Java: MakeVoiceCallback 0 opens a saved work. */
class LoadVoiceCoroutine(val activity: MakeVoiceActivity, val workId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = activity.loadVoice(workId)
}
