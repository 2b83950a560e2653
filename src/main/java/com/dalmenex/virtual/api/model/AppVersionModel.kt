package com.dalmenex.virtual.api.model

/**
 * 版本信息
 */
data class AppVersionModel(
        val app_download_address: String,
        val app_version_name: String,
        val app_version_code: Int,
        val app_update_notes: String,
        val app_isUpdate: Boolean)
