/*
 * Pairs a voice type's Int id with its name, both non-null.
 */
package com.dalmenex.virtual.api.model

data class VoiceTypeModel(
    val voice_type_id: Int,
    val voice_type_name: String
)
