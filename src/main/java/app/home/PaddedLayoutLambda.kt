package app.home

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * Layout lambda that measures the content and places it through [ParallaxLayoutBlock].
 */
class ParallaxLayoutLambda(
    val offsetProvider: () -> Float,
    val slideWidthDp: Float,
    val slideHeightDp: Float,
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {

    /**
     * Reports exactly the child's measured size, so any offset applied during placement never
     * changes this layout's bounds.
     */
    override fun invoke(mp4Path: MeasureScope, playerMuted: Measurable, toolBarExpanded: Constraints): MeasureResult {
        val p1 = playerMuted.measure(toolBarExpanded)
        val width = p1.width
        val height = p1.height
        return mp4Path.layout(
            width, height,
            emptyMap(),
            ParallaxLayoutBlock(p1, offsetProvider, slideWidthDp, slideHeightDp)
        )
    }
}
