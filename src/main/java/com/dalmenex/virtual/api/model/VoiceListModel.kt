/*
 * Holds a voice count alongside a voice list that may be null.
 */
package com.dalmenex.virtual.api.model

data class VoiceListModel(
    var voice_count: Int,
    var voice_list: List<VoiceModel>?
)
