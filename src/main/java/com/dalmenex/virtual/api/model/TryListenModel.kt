/*
 * Voice preview settings, with volume and speed defaulting to 50 and text fields to empty.
 */
package com.dalmenex.virtual.api.model

data class TryListenModel(
    val voice_text: String = "",
    val voice_ssml: String = "",
    val creation_text_h5: String = "",
    val voice_voiceID: String = "",
    val voice_volume: Int = 50,
    val voice_speed: Int = 50
)
