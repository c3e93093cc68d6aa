/*
 * One class serves as two Compose lambdas chosen by mode. In placement mode it places the
 * placeable at the origin with a graphics layer whose block is a second instance in layer mode.
 * The layer instance reads progress and sets translationY, sliding content upward as progress goes
 * from 0.5 to 1, so the offset is computed in the layer block rather than at placement.
 */
package app.home

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope

class ParallaxLayoutBlock private constructor(
    private val mode: Int,
    private val progress: () -> Float,
    private val maxHeight: Float,
    private val placeable: Placeable,
    private val targetHeight: Float
) : (Any?) -> Unit {

    // Layer block: moves the content up once progress passes the midpoint.
    constructor(progress: () -> Float, maxHeight: Float, placeable: Placeable, targetHeight: Float) :
            this(1, progress, maxHeight, placeable, targetHeight)

    // Layout block: places the content with the layer block above.
    constructor(placeable: Placeable, progress: () -> Float, maxHeight: Float, targetHeight: Float) :
            this(0, progress, maxHeight, placeable, targetHeight)

    override fun invoke(receiver: Any?) {
        when (mode) {
            0 -> {
                // The receiver must match the mode; any other type throws ClassCastException.
                val placementScope = receiver as Placeable.PlacementScope
                with(placementScope) {
                    placeable.placeRelativeWithLayer(0, 0,
                    layerBlock = ParallaxLayoutBlock(progress, maxHeight, placeable, targetHeight))
                }
            }
            else -> {
                val layerScope = receiver as GraphicsLayerScope
                val value = progress()
                // NaN progress gives no shift; otherwise progress 0.75 maps to 0.5, and anything
                // at or below 0.5 maps to 0.
                val amount = if (value.isNaN()) {
                    0f
                } else {
                    ((value - 0.5f) / 0.5f).coerceIn(0f, 1f)
                }
                var offset = 0f
                if (!(amount <= 0f)) {
                    val placedHeight = placeable.height.toFloat()
                    val overflow = maxHeight - placedHeight
                    if (!overflow.isNaN() && !maxHeight.isNaN() && !targetHeight.isNaN()) {
                        // Equals the placed height, since overflow is maxHeight minus that height.
                        val visible = maxHeight - overflow
                        if (!(visible <= 0f) && !(overflow <= 0f) && !(targetHeight <= visible)) {
                            // Example: maxHeight 1000 and height 600 give overflow 400 and visible
                            // 600; targetHeight 800 gives shift 400 - 100 = 300, and amount 0.5
                            // then yields -150.
                            val shift = overflow - (targetHeight - visible) / 2f
                            // A negative shift leaves the offset at 0.
                            if (!(shift < 0f)) {
                                offset = shift
                            }
                        }
                    }
                    // Negated so the content moves up, scaled by how far progress is past the
                    // midpoint.
                    offset = -offset * amount
                }
                layerScope.translationY = offset
            }
        }
    }
}
