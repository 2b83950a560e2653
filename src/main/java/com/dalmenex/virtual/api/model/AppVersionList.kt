package com.dalmenex.virtual.api.model

/**
 * 版本信息
 */
data class AppVersionList(
        val app_version_list: List<AppVersionModel>?)
