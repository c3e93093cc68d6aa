/*
 * Places measured items in a row for mode 0 or in a column for any other mode, leaving spacing
 * pixels between neighbours.
 */
package app.ui.auth

import androidx.compose.ui.layout.Placeable

class SpacedLayoutBlock(
    @JvmField val items: ArrayList<Placeable>,
    @JvmField val spacing: Int,
    @JvmField val mode: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val layout = p1 as androidx.compose.ui.layout.Placeable.PlacementScope
        when (mode) {
            0 -> {
                var x = 0
                for (placeable: Placeable in items) {
                    with(layout) { placeable.placeRelative(x, 0) }
                    // Widths 100 and 50 with spacing 8 put the items at x 0 and 108, and no gap
                    // comes before the first.
                    x += placeable.width + spacing
                }
                return Unit
            }
            else -> {
                var y = 0
                for (placeable: Placeable in items) {
                    with(layout) { placeable.placeRelative(0, y) }
                    y += placeable.height + spacing
                }
                return Unit
            }
        }
    }
}
