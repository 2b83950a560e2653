/*
 * Wraps a read-only list of ActorTypeModel entries that may be null.
 */
package com.dalmenex.virtual.api.model

/**
 * A null list and an empty list are distinct values here.
 */
data class ActorTypeListModel(
    val actor_type_list: List<ActorTypeModel>?
)
