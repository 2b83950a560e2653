/*
 * Loads the user's voices and the stock voices into voiceList, hands the first four to the voice
 * adapter, and reports success or failure to complete.
 */
package app.ui.works

import com.dalmenex.virtual.ui.works.MakeVoiceActivity
import com.dalmenex.virtual.R
import toast.ToastUtils
import com.orhanobut.logger.Logger

suspend fun MakeVoiceActivity.loadVoiceList(complete: ((Boolean) -> Unit)?) {
    try {
        val myData = repository.myVoiceInfo()
        // Both requests finish before voiceList changes, so a failure in either leaves the list as
        // it was.
        val data = repository.voiceInfo(1,9999)
        // Custom voices are flagged and go before the stock ones.
        myData.my_voice_list?.forEach {
            it.voice_customize = true
            voiceList.add(it)
        }
        data.voice_list?.let {
            voiceList.addAll(it)
        }
        // The adapter gets at most four voices, taken from the front of the list.
        val shown = kotlin.run {
            if(voiceList.size > 4) voiceList.subList(0,4)
            else voiceList
        }
        // Copies the items, so the adapter shares no storage with voiceList or its subList view.
        getVoiceAdapter().setItems(shown.toList().toMutableList())
        complete?.invoke(true)
    } catch (e: Exception) {
        ToastUtils.show(R.string.voice_edit_load_voice_data_error)
        Logger.d(e.toString())
        complete?.invoke(false)
    }
}
