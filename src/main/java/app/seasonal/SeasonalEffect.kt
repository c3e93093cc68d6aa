package app.seasonal

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * A seasonal theme: its palettes and the drawing hooks it overrides.
 *
 * [drawIcon], [drawEffect] and [createShapes] are abstract; the other
 * hooks do nothing by default.
 */
abstract class SeasonalEffect(
    val name: String,
    val primaryColors: ArrayList<Long>,
    val secondaryColors: ArrayList<Long>,
    val accentColors: ArrayList<Long>,
) {
    var context: SeasonalSpaces? = null

    var items: List<GroundAnchor> = emptyList()

    open fun prepare(scope: ContentDrawScope, area: Rect, dateKey: Int) {
    }

    open fun drawBehind(scope: DrawScope, ctx: SeasonalSpaces, time: Float) {
    }

    open fun drawOverlay(scope: DrawScope, ctx: SeasonalSpaces, time: Float) {
    }

    /**
     * The three flags default to false, and neither subclass here overrides them.
     */
    open val isAnimated: Boolean get() = false

    open val isTimed: Boolean get() = false

    open val isFlashing: Boolean get() = false

    open fun drawFront(scope: DrawScope, ctx: SeasonalSpaces, time: Float) {
    }

    open fun onFrame(time: Float, frame: Long, scope: ContentDrawScope) {
    }

    /** Draws the small icon centred on [center], scaled by [strength]. */
    abstract fun drawIcon(scope: DrawScope, center: Offset, strength: Float)

    /**
     * Both subclasses here return without drawing when strength is 0.004 or below.
     */
    abstract fun drawEffect(scope: DrawScope, ctx: SeasonalSpaces, time: Float, strength: Float)

    abstract fun createShapes(ctx: SeasonalSpaces): List<GroundAnchor>
}
