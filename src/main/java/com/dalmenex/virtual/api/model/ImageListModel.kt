/*
 * Holds a nullable, mutable list of ChartletModel entries, so images_list may be absent entirely.
 */
package com.dalmenex.virtual.api.model

data class ImageListModel(
  var images_list: MutableList<ChartletModel>?
)
