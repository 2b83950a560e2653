/*
 * Carries a count beside a nullable, mutable list of TemplateModel entries.
 */
package com.dalmenex.virtual.api.model

data class TemplateListModel(
    var count: Int,
    var my_video_list: MutableList<TemplateModel>?
)
