/*
 * Places every child at x 0 and picks its y within totalHeight.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.compose.ui.layout.Placeable

private class RowLayoutMeasure(
    private val items: ArrayList<Placeable>,
    private val totalHeight: Int,
    private val minOffset: Int,
    private val spacing: Int,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        items.forEach { placeable ->
            val desired = SectionSpacing
            val maxOffset = totalHeight - placeable.height
            var y = maxOffset
            // A child with room below minOffset is centred in the rest, moved by half of spacing
            // and capped at the bottom. For example, totalHeight 100, minOffset 20, height 40 and
            // spacing 10 give y 45. Any other child is placed bottom-aligned.
            if (maxOffset > minOffset) {
                val centered = ((totalHeight - minOffset - placeable.height + spacing) / 2) + minOffset
                y = minOf(centered, maxOffset)
            }
            with(scope) { placeable.placeRelative(x = 0, y = y) }
        }
    }
}
