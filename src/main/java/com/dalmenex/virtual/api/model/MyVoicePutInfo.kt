/*
 * Holds one voice creation as an immutable value, and every field has a default so callers pass
 * only what they set.
 */
package com.dalmenex.virtual.api.model

/**
 * Volume and speed default to 50, and every other field defaults to an empty string.
 */
data class MyVoicePutInfo(
    val creation_name: String = "",
    val voices_id: String = "",
    val creation_text: String = "",
    val creation_text_h5: String = "",
    val creation_volume: Int = 50,
    val creation_speed: Int = 50,
    val creation_id: String = "",
    val creation_json: String = "",
    val creation_group_id: String = "",
    val creation_ssml: String = ""
)
