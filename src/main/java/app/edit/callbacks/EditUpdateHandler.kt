/*
 * Handles one result for the edit screen, with kind fixing which branch runs. Loaded edit data
 * fills in defaults, is stored three times on the activity, and sets the text field and both
 * sliders. A voice list fills the adapter and highlights the voice whose id is in editData, so
 * that highlight depends on what editData holds when the list arrives. A single chosen voice moves
 * the highlight to it, putting it at the top if it is absent, and records its id and name in
 * editData.
 */
package app.edit.callbacks

import com.dalmenex.virtual.api.model.EditDataModel
import com.dalmenex.virtual.api.model.VoiceModel
import com.dalmenex.virtual.ui.edit.EditTextActivity

/**
 * kind picks the type p1 is cast to: 0 is EditDataModel, 1 is List<VoiceModel>, and any other value
 * is VoiceModel. A mismatched p1 throws ClassCastException.
 */
class EditUpdateHandler(private val editActivity: EditTextActivity, private val kind: Int): Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val data = p1 as EditDataModel
                // Empty volume or speed becomes "50" before the copies below are made, so all
                // three copies carry the default.
                if(data.voiceVolume.isEmpty()) {
                    data.voiceVolume = "50"
                }
                if(data.voiceSpeed.isEmpty()) {
                    data.voiceSpeed = "50"
                }
                // Each property gets its own copy, so later assignments to editData's fields leave
                // originalData and savedData unchanged.
                editActivity.editData = data.copy()
                editActivity.originalData = data.copy()
                editActivity.savedData = data.copy()
                editActivity.getTextInput()?.setText(data.text)
                // A volume string that is not a number makes toFloat throw NumberFormatException.
                editActivity.volumeSlider.value?.value = data.voiceVolume.toFloat()

                // Speed steps map to a playback rate; e.g. "75" gives 1.1f, and any string off the
                // 0–100 step scale gives 1.0f.
                val speed = when(data.voiceSpeed) {
                    "0" -> 0.8f
                    "25" -> 0.9f
                    "50" -> 1.0f
                    "75" -> 1.1f
                    "100" -> 1.2f
                    else -> 1.0f
                }
                // Unlike the volume line, a null slider value throws here instead of being
                // skipped.
                editActivity.speedSlider.value!!.value = speed
            }
            1 -> {
                val voices = p1 as List<VoiceModel>
                editActivity.voiceAdapter.addItems(voices)
                editActivity.voiceAdapter.selectedPosition = EditTextActivity.indexOfVoice(editActivity, editActivity.editData.voiceId)
                // Only a found position is redrawn; -1 means nothing is highlighted.
                if(editActivity.voiceAdapter.selectedPosition != -1) {
                    editActivity.voiceAdapter.notifyItemChanged(editActivity.voiceAdapter.selectedPosition)
                }
            }
            else -> {
                val voice = p1 as VoiceModel
                // The old highlight is cleared and redrawn first, so two rows never show as
                // selected.
                val previousPosition = editActivity.voiceAdapter.selectedPosition
                editActivity.voiceAdapter.selectedPosition = -1
                if(previousPosition != -1) {
                    editActivity.voiceAdapter.notifyItemChanged(previousPosition)
                }
                val index = EditTextActivity.indexOfVoice(editActivity, voice.voice_voiceID)
                // An absent voice goes in at row 0 as selected and the last row is dropped, so the
                // length stays the same; e.g. 5 rows become 6, then row 5 is removed, leaving 5.
                if(index == -1) {
                    editActivity.voiceAdapter.selectedPosition = 0
                    editActivity.voiceAdapter.insertItem(0, voice)
                    val adapter = editActivity.voiceAdapter
                    val lastIndex = editActivity.voiceAdapter.size() - 1
                    // A list that was empty keeps the voice, which is then its only row.
                    if (lastIndex > 0) {
                        adapter.items.removeAt(lastIndex)
                        adapter.notifyItemRemoved(lastIndex)
                    }
                } else {
                    editActivity.voiceAdapter.selectedPosition = index
                    editActivity.voiceAdapter.notifyItemChanged(index)
                }
                // editData gets the voice's id and name whether it was found or inserted.
                editActivity.editData.voiceId = voice.voice_voiceID
                editActivity.editData.voiceName = voice.voice_name
            }
        }
    }
}
