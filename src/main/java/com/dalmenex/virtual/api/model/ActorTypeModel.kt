package com.dalmenex.virtual.api.model

/**
 * 演员还是声优
 */
data class ActorTypeModel(
        val actor_type_id: Int,
        val actor_type_name: String
)
