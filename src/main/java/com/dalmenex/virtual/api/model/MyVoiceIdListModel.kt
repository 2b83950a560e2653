/*
 * Wraps a nullable, read-only List of MyVoiceModel entries under creation_id_list.
 */
package com.dalmenex.virtual.api.model

data class MyVoiceIdListModel(
    val creation_id_list: List<MyVoiceModel>?
)
