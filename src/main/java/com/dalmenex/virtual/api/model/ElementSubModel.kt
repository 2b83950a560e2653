/*
 * Pairs an ID string with an ElementItemModel config; ElementModel keeps a list of these as its
 * canvas positions.
 */
package com.dalmenex.virtual.api.model

data class ElementSubModel(
    var ID: String,
    var config: ElementItemModel,
)
