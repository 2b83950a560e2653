package com.dalmenex.virtual.api.model

/**
 * 导出画布的信息
 */
data class CanvasInfoModel(
        var width: Int = 0,
        var height: Int = 0,
        var muilt: Int = 0,
        var eleMuilt: Double?, // 跟上面一样但是是double
        var type: String   // 导出类型
)
