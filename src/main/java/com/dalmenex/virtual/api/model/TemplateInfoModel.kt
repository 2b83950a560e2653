/*
 * Pairs template and share IDs with two nullable TemplateModel entries, all of them reassignable.
 */
package com.dalmenex.virtual.api.model

data class TemplateInfoModel(
    var template_id: String?,
    var template_share_id: String?,//模板分享ID
    var template_list: TemplateModel?,
    var template_public_copy_list: TemplateModel?
)
