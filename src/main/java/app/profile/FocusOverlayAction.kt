/*
 * Provides two callbacks behind one (Any) -> Unit, chosen by the constructor. Mode 0 is a
 * content-draw block that paints a FocusIndicator, scaled by the density factor, on one side of
 * the content. Mode 1 is a graphics-layer block that hides the layer once a scroll position passes
 * a computed length. The two constructors take the same values in opposite orders. The
 * FocusIndicator is kept in the scrollState field.
 */
package app.profile

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.unit.dp
import app.focus.FocusIndicator

class FocusOverlayAction : (Any) -> Unit {
    private val mode: Int
    private val itemCount: Int

    private val density: Float
    private val scrollState: Any

    constructor(itemCount: Int, density: Float, scrollState: ScrollState) {
        this.mode = 1
        this.itemCount = itemCount
        this.density = density
        this.scrollState = scrollState
    }

    constructor(scrollState: FocusIndicator, density: Float, itemCount: Int) {
        this.mode = 0
        this.scrollState = scrollState
        this.density = density
        this.itemCount = itemCount
    }

    override fun invoke(value: Any) {
        when (mode) {
            0 -> {
                val scope = value as ContentDrawScope
                // The bounds cover the whole draw area from the origin. They go to the indicator
                // together with itemCount, and the indicator scales them through the surrounding
                // scale block.
                val bounds = Rect(Offset.Zero, scope.drawContext.size)
                val indicator = scrollState as FocusIndicator
                // The indicator is drawn either below or above the content, scaled around the center.
                if (indicator.drawBehindContent) {
                    scope.scale(density, density) {
                        indicator.draw(scope, bounds, itemCount)
                    }
                }
                // Content is drawn exactly once, between the two indicator checks, so the
                // indicator is painted on exactly one side of it.
                scope.drawContent()
                if (!indicator.drawBehindContent) {
                    scope.scale(density, density) {
                        indicator.draw(scope, bounds, itemCount)
                    }
                }
            }
            else -> {
                val scope = value as GraphicsLayerScope
                val state = scrollState as ScrollState
                // The total is itemCount times the density field, read as dp and converted to
                // pixels; for example, 10 × 48 gives 480 dp. Alpha stays 1 while the scroll value
                // is at most that many pixels and drops to 0 beyond it.
                val total = with(scope) { (itemCount * density).dp.toPx() }
                val remaining = total - state.value
                scope.alpha = if (remaining >= 0) 1f else 0f
            }
        }
    }
}
