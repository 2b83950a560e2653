/*
 * Wraps a nullable, mutable list of VoiceModel entries under my_voice_list.
 */
package com.dalmenex.virtual.api.model

data class MyCustomVoiceListModel(
  val my_voice_list: MutableList<VoiceModel>?
)
