/*
 * Mutable text and voice record whose fields all default to empty strings, so it can be built with
 * no arguments.
 */
package com.dalmenex.virtual.api.model

data class EditDataModel (
    var text: String="",
    var voiceId: String="",
    var id: String="",
    var voiceName: String="",
    var voiceUrl: String="",
    var voiceVolume: String="",
    var voiceSpeed: String="",
    var elementId: String = ""
)
