package com.dalmenex.virtual.api.model

/**
 * A model representing an element: its image, actor, voice, script, transition,
 * background and canvas positions.
 */
data class ElementModel(
    var element_id: String,
    var element_sort: Int,
    var element_image: String,
    var element_actorsID: String,
    var element_actorType: String,
    var element_voiceID: String,
    var element_script: String,
    var element_voiceUrl: String,
    var element_voiceDuration: String,
    var element_yuyin_voice: MyVoiceModel?,
    var element_transition: ElementTransitionModel,
    var element_upload_voiceUrl: String,
    var element_active_vioice_type: String,
    var element_background: ElementBGModel,
    var element_canvas_position: MutableList<ElementSubModel>?,
)
