package com.dalmenex.virtual.api.model

/**
 * 最基础的
 */
data class BaseModel(
        var code: Int,
        var msg: String?
)
