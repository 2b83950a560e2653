/*
 * Wraps one transition type string, and each ElementModel holds exactly one of these.
 */
package com.dalmenex.virtual.api.model

data class ElementTransitionModel(
    var transitionType: String
)
