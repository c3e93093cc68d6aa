/*
 * Packs two callbacks into one (Any) -> Unit, chosen by the constructor that runs. In mode 0, a
 * graphics-layer block slides and scales content from initialDelta toward the origin as a progress
 * value rises. In mode 1, a size callback stores a measured width minus a dp inset in an int
 * state. The mode set by each constructor decides how invoke casts its argument and fields. A
 * mode-0 instance must get a GraphicsLayerScope and a mode-1 instance an IntSize.
 */
package app.profile

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp

class CarouselLayerAction : (Any) -> Unit {
    private val mode: Int
    private val widthDp: Float

    private val source: Any
    private val target: Any

    constructor(source: () -> Float, target: ProfileTransitionVisual, widthDp: Float) {
        this.mode = 0
        this.source = source
        this.target = target
        this.widthDp = widthDp
    }

    constructor(density: Density, widthDp: Float, state: MutableIntState) {
        this.mode = 1
        this.source = density
        this.widthDp = widthDp
        this.target = state
    }

    override fun invoke(value: Any) {
        when (mode) {
            0 -> {
                val scope = value as GraphicsLayerScope
                @Suppress("UNCHECKED_CAST")
                val p = (source as () -> Float)().coerceIn(0f, 1f)
                val tv = target as ProfileTransitionVisual
                val fromOffX = tv.initialDelta.x
                val fromOffY = tv.initialDelta.y
                val fullByDp = widthDp
                scope.translationX = lerp(fromOffX, 0f, p)
                scope.translationY = lerp(fromOffY, 0f, p)
                scope.scaleX = lerp(1f, fullByDp, p)
                scope.scaleY = lerp(1f, fullByDp, p)
            }
            else -> {
                // Measured width minus the inset, never below 1px.
                val totalPx = (value as IntSize).width - with(source as Density) { widthDp.dp.roundToPx() }
                (target as MutableIntState).intValue = if (totalPx < 1) 1 else totalPx
            }
        }
    }
}
