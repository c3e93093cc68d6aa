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
    val inputModeManager: androidx.compose.ui.input.InputModeManager,
) {

    fun measure(scope: androidx.compose.ui.layout.MeasureScope, measurables: ArrayList<*>, constraints: Long): androidx.compose.ui.layout.MeasureResult {
        var contentHeight = 0
        val contentMeasurables = measurables[0] as List<*>
        var collapsed = true
        val headerMeasurables = measurables[1] as List<*>
        val width = androidx.compose.ui.unit.Constraints(constraints).maxWidth
        val height = if (androidx.compose.ui.unit.Constraints(constraints).hasBoundedHeight) {
            androidx.compose.ui.unit.Constraints(constraints).maxHeight
        } else {
            androidx.compose.ui.unit.Constraints(constraints).minHeight
        }
        val header = headerMeasurables.firstOrNull() as androidx.compose.ui.layout.Measurable?
        val headerPlaceable: androidx.compose.ui.layout.Placeable? = header?.measure(androidx.compose.ui.unit.Constraints(width, width, 0, height))
        val headerHeight = headerPlaceable?.height ?: 0
        val hasItems = state.e.intValue > 0
        val touchMode = (inputModeManager as androidx.compose.ui.input.InputModeManager).inputMode == androidx.compose.ui.input.InputMode.Touch
        // Collapse needs all four conditions: enabled, collapsible, no items, and input mode 1.
        // Failing any one of them keeps the header separate.
        if (!enabled || !collapsible || hasItems || !touchMode) {
            collapsed = false
        }
        val headerHeightState = state.c
        // State is written only on a real change, so an unchanged measurement writes nothing.
        if (headerHeightState.intValue != headerHeight) {
            headerHeightState.intValue = headerHeight
        }
        if (state.c() != collapsed) {
            state.d.value = collapsed
        }
        if (!collapsed) {
            val offsetState = state.b
            // When expanded, a leftover offset is cleared, calling state.b() before zeroing it.
            if (offsetState.h() != 0.0f) {
                state.b()
                offsetState.i(0.0f)
            }
        }
        if (collapsed) {
            contentHeight = height
        } else {
            // Example: height 800 with a 120 header leaves 680. A 900 header leaves contentHeight
            // at 0 instead of a negative size.
            val remaining = height - headerHeight
            if (remaining >= 0) {
                contentHeight = remaining
            }
        }
        val contentPlaceable = (contentMeasurables.first() as androidx.compose.ui.layout.Measurable).measure(m5.b0_2.A(width, contentHeight))
        val placement = om(contentPlaceable, headerPlaceable, height, headerHeight)
        return scope.layout(width, height, emptyMap(), placement)
    }
}
