/*
 * Measures the single child with the incoming constraints and reports exactly the child's size.
 * Placement is deferred to ParallaxLayoutBlock, together with the offset provider and slide
 * dimensions.
 */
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

    override fun invoke(measureScope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)
        val width = placeable.width
        val height = placeable.height
        // The offset provider is not called here, so measuring does not depend on it.
        return measureScope.layout(
            width, height,
            emptyMap(),
            ParallaxLayoutBlock(placeable, offsetProvider, slideWidthDp, slideHeightDp)
        )
    }
}
