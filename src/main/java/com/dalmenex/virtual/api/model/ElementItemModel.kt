/*
 * Mutable record of an element's position, size, rotation, opacity and flags; no field has a
 * default, so callers must supply all seventeen values.
 */
package com.dalmenex.virtual.api.model

data class ElementItemModel (
    var x: Float,
    var y: Float,
    var bind: String,
    var url: String,
    var circleUrl: String,
    var fill: String,
    var name: String,
    var type: String,
    var isCircle: Boolean,
    var rotation: Int,
    var opacity: Float,
    var width: Float,
    var height: Float,
    var isLocked: Boolean,
    var draggable: Boolean,
    var rectWidth: Float,
    var rectHeight: Float
)
