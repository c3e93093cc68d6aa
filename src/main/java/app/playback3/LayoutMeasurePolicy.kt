/*
 * Measures the first measurable of list 1 as an optional header and the first of list 0 as
 * content, both at the constraint width. While measuring, it writes the header height and the
 * collapsed flag into state, and clears a nonzero offset whenever the layout is not collapsed.
 */
package app.playback3

import com.zenvaria.tv.data.repository.om

/**
 * Measures a main content slot and an optional header slot; the header collapses
 * into the content area when allowed and in touch input mode with no items.
 */
class LayoutMeasurePolicy(
    val enabled: Boolean,
    val collapsible: Boolean,
    val state: c0_2,
    val inputModeManager: p1.b_2,
) {

    fun measure(scope: v1.k0, measurables: ArrayList<*>, constraints: Long): v1.j0_2 {
        var contentHeight = 0
        val contentMeasurables = measurables[0] as List<*>
        var collapsed = true
        val headerMeasurables = measurables[1] as List<*>
        val width = r2.a_2.h(constraints)
        val height = if (r2.a_2.c(constraints)) {
            r2.a_2.g(constraints)
        } else {
            r2.a_2.i(constraints)
        }
        val header = headerMeasurables.firstOrNull() as v1.h0_2?
        val headerPlaceable: v1.r0_2? = header?.a(ng.a_2.a(width, width, 0, height))
        val headerHeight = headerPlaceable?.q ?: 0
        val hasItems = state.e.h() > 0
        val touchMode = (inputModeManager as p1.c_2).a() == 1
        // Collapsing needs all four conditions: enabled, collapsible, no items, and input mode 1.
        // Any one failing keeps the header in place.
        if (!enabled || !collapsible || hasItems || !touchMode) {
            collapsed = false
        }
        val headerHeightState = state.c
        // Written only on a change, so an unchanged height causes no new state write.
        if (headerHeightState.h() != headerHeight) {
            headerHeightState.i(headerHeight)
        }
        if (state.c() != collapsed) {
            state.d.value = collapsed
        }
        if (!collapsed) {
            val offsetState = state.b
            if (offsetState.h() != 0.0f) {
                state.b()
                offsetState.i(0.0f)
            }
        }
        if (collapsed) {
            contentHeight = height
        } else {
            val remaining = height - headerHeight
            // Example: height 500 with a 120 header gives content 380. A 600 header makes the
            // difference negative, so contentHeight stays 0.
            if (remaining >= 0) {
                contentHeight = remaining
            }
        }
        val contentPlaceable = (contentMeasurables.first() as v1.h0_2).a(m5.b0_2.A(width, contentHeight))
        val placement = om(contentPlaceable, headerPlaceable, height, headerHeight)
        return scope.E(width, height, emptyMap(), placement)
    }
}
