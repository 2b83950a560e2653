/*
 * Pairs creation_count with a nullable MyVoiceModel list, and nothing ties the count to the list's
 * size.
 */
package com.dalmenex.virtual.api.model

data class MyVoiceListModel(
    val creation_count: Int,
    val creation_list: List<MyVoiceModel>?
)
