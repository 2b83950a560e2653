/*
 * Holds one template's fields and builds a plain map from them: toMutableMap round-trips the
 * object through Moshi JSON into a generic map, and ignoreFields edits that map. sortElements sets
 * each input element's sort position from its list order and returns the same object.
 */
package com.dalmenex.virtual.api.model

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

data class TemplateModel(

    var template_id: String,
    var template_title: String,
    var template_description: String,
    var template_thumbnail: String,
    var template_videoUrl: String,
    var template_duration: String,
    var template_video_size: String,
    var template_status: String,
    var template_expected_time: Int,
    var template_generate_code: Int,
    var created_by: String,
    var update_time: String,
    var template_input: List<ElementModel>?,
    var template_canvas_option: CanvasInfoModel,
    var template_captionSettings: Boolean = false,
    var template_isTemplate: Boolean = false,
    var template_isDraft: Boolean = false
) {
    private fun toMutableMap(): MutableMap<String, Any?> {
        // A new Moshi is built on every call, and the Kotlin reflection factory lets it read the
        // data class constructor.
        val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
        val adapter = moshi.adapter(TemplateModel::class.java)
        val json = adapter.toJson(this)
        // If parsing yields null or a non-map, an empty map is returned.
        val mapAdapter = moshi.adapter(Map::class.java)
        @Suppress("UNCHECKED_CAST")
        return (mapAdapter.fromJson(json) as? Map<String, Any?>)?.toMutableMap() ?: mutableMapOf()
    }

    // Serialized form with image data blanked out and the canvas option stored under "canvasOption".
    fun ignoreFields(): Map<String, Any?>{
        return toMutableMap().apply {
            put("template_thumbnail", "")
            // A missing input list becomes empty, and only map elements get a blank element_image.
            put("template_input", (this["template_input"] as? List<Any?> ?: emptyList()).map { element ->
                if (element is Map<*, *>) {
                    element.toMutableMap().apply { put("element_image", "") }
                } else {
                    element
                }
            })
            // Runs only when the option is present, moving it to the new key.
            this["template_canvas_option"]?.let { option ->
                remove("template_canvas_option")
                put("canvasOption", (option as Map<*, *>).toMap())
            }
        }
    }

    fun sortElements(): TemplateModel {
        // Three elements get element_sort 0, 1 and 2, and a null list is left alone.
        template_input?.forEachIndexed { index, element ->
            element.element_sort = index
        }
        return this
    }
}
