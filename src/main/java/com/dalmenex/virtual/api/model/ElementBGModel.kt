/*
 * Holds two required, mutable strings, type and value, with value-based equality.
 */
package com.dalmenex.virtual.api.model

data class ElementBGModel (
    var type: String,
    var value: String
)
