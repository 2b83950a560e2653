package com.dalmenex.virtual.api.model

/**
 * 上传此信息
 */
data class BaseUpModel(
        var code: Int,
        var problem_img_url: String
)
