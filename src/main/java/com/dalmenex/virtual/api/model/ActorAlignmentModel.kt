/*
 * Holds integer rectangle and circle values alongside key settings: two floats and two strings.
 */
package com.dalmenex.virtual.api.model

/**
 * All eleven fields are var, so any value can change after creation.
 */
data class ActorAlignmentModel(
    var rect_h: Int,
    var rect_w: Int,
    var rect_x: Int,
    var rect_y: Int,
    var circle_cx: Int,
    var circle_cy: Int,
    var key_blend: Float,
    var key_color: String,
    var key_method: String,
    var circle_radius: Int,
    var key_similarity: Float
)
