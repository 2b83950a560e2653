/*
 * Wraps a single creation_id, which is nullable and may be absent.
 */
package com.dalmenex.virtual.api.model

data class MyVoiceIdResultModel (
    val creation_id: Int?,
)
