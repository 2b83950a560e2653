package com.dalmenex.virtual.api.model

/**
 * 表情包
 */
data class ChartletModel(
        var image_id: String,
        var created_by: String,
        var image_thumbnail: String,
        var image_url: String,
        var image_name: String,
        var image_size: String,
        var image_ratio: Float
)
