/*
 * Gives a row item's pixel offset: the item's start minus the current scroll, plus a fixed gap,
 * all converted with the density passed in.
 */
package app.livetv

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

class PixelOffsetFunction(
    private val index: Int,
    private val itemWidth: Float,
    private val scrollState: ScrollState,
    private val spacing: Float,
    private val padding: Float
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        val x = with(density) { (index * itemWidth).dp.roundToPx() } - scrollState.value
        val y = with(density) { (spacing + 1f + padding).dp.roundToPx() }
        // The gap is added to x and y is always 0; e.g. index 2, width 100, spacing 8, padding 3,
        // density 1, scroll 40 gives (172, 0).
        return IntOffset(x + y, 0)
    }
}
