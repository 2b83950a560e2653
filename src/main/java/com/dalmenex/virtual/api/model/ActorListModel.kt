/*
 * Pairs a count with a nullable list of ActorModel entries.
 */
package com.dalmenex.virtual.api.model

/**
 * The count is stored on its own, so it can differ from the list's size.
 */
data class ActorListModel(
    var actors_count: Int,
    var actors_list: List<ActorModel>?
)
