/*
 * Describes one actor through strings, an Int status, a Boolean flag and an optional
 * ActorAlignmentModel.
 */
package com.dalmenex.virtual.api.model

/**
 * actor_alignment is nullable, so readers must handle its absence.
 */
data class ActorModel(
    var uuid: String,
    var actor_gender: String,
    var actor_name: String,
    var actor_thumbnail: String,
    var actor_rectangle_png: String,
    var actor_description: String,
    var actor_status: Int,
    var actor_alignment: ActorAlignmentModel?,
    var actor_circle_png: String,
    var actor_demo_url: String,
    var actor_type_id: String,
    var actor_customize: Boolean
)
