/*
 * Checks two conversions of TemplateModel on a template holding two elements whose sort values are
 * 7 and 3. sortElements reassigns element_sort, and ignoreFields produces a map in which the image
 * data is blanked, template_canvas_option is renamed to canvasOption, and numbers come back as
 * doubles (1280 as 1280.0, 30 as 30.0).
 */
package com.dalmenex.virtual.api.model

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TemplateModelTest {

    private fun element(id: String, sort: Int) = ElementModel(
        id, sort, "data:image/png;base64,AAAA", "a1", "rect", "v1", "你好", "", "0", null,
        ElementTransitionModel("none"), "", "", ElementBGModel("color", "#ffffff"), null
    )

    private fun template() = TemplateModel(
        "t1", "标题", "", "thumb.png", "", "0", "", "DRAFT", 30, 0, "u", "",
        mutableListOf(element("e1", 7), element("e2", 3)),
        CanvasInfoModel(1280, 720, 1, 1.0, "h")
    )

    @Test
    fun sortElementsNumbersScenesByPosition() {
        val sorted = template().sortElements()
        // The expected values are 0 and 1, not the original 7 and 3, so the sort values are
        // rebuilt from list positions rather than kept.
        assertEquals(listOf(0, 1), sorted.template_input!!.map { it.element_sort })
    }

    @Test
    fun ignoreFieldsBlanksImagesAndRenamesTheCanvas() {
        val map = template().ignoreFields()
        assertEquals("", map["template_thumbnail"])
        val input = map["template_input"] as List<*>
        assertEquals(listOf("", ""), input.map { (it as Map<*, *>)["element_image"] })
        assertEquals(false, map.containsKey("template_canvas_option"))
        assertEquals(1280.0, (map["canvasOption"] as Map<*, *>)["width"])
        assertEquals(30.0, map["template_expected_time"])
    }
}
