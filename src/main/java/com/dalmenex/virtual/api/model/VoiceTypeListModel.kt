/*
 * Wraps voice types; a null list differs from an empty one.
 */
package com.dalmenex.virtual.api.model

data class VoiceTypeListModel(
    val voice_type_list: List<VoiceTypeModel>?
)
