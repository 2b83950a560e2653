/*
 * Holds one voice record as a mutable data class; equality and copy cover every constructor
 * property.
 */
package com.dalmenex.virtual.api.model

/**
 * Only voice_type_id, voice_speed and voice_volume may be null, so readers must check those.
 */
data class VoiceModel(
    var id: Int,
    var voice_id: String,
    var voice_voiceID: String,
    var voice_name: String,
    var voice_type_id: Int?,
    var voice_type: String,
    var voice_sort_id: Int,
    var voice_sort: String,
    var voice_url: String,
    var voice_thumbnail: String,
    var voice_description: String,
    var voice_status: Int,
    var voice_gender: String,
    var voice_pitch: Int,
    var voice_text: String,
    var voice_remark: String,
    var voice_speed: Int?,
    var voice_volume: Int?,
    var voice_customize: Boolean
)
