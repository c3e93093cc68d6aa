/*
 * Measures every child without limits, keeps the leading children whose widths plus spacing fit
 * the max width, and places them left to right, centred vertically. The max intrinsic width sums
 * the children and their gaps, the min intrinsic width is zero, and both intrinsic heights take
 * the tallest child.
 */
package app.playback3

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

// Lays children out in a single row and drops the trailing children that do not fit the max width.
class RowMeasurePolicy(val spacing: Dp) : MeasurePolicy {

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ): Int {
        var childrenWidth = 0
        for (measurable in measurables) {
            childrenWidth += measurable.maxIntrinsicWidth(height)
        }
        // There is one gap fewer than there are children, and coerceAtLeast keeps an empty list at
        // zero instead of minus one spacing.
        return spacing.roundToPx() * (measurables.size - 1).coerceAtLeast(0) + childrenWidth
    }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ): Int {
        // Children are asked at unbounded width, so the width passed in does not change the
        // result.
        return measurables.maxOfOrNull { it.minIntrinsicHeight(Int.MAX_VALUE) } ?: 0
    }

    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ): Int {
        return 0
    }

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val spacingPx = spacing.roundToPx()
        // Children get no limits, so a wide child is never shrunk; it is either kept whole or
        // dropped.
        val placeables = measurables.map { it.measure(Constraints()) }
        val widths = placeables.map { it.width }
        val maxWidth = constraints.maxWidth
        val fittingCount = if (maxWidth != Constraints.Infinity) {
            var count = widths.size
            var usedWidth = 0
            for ((index, width) in widths.withIndex()) {
                // With spacing 8 and widths 50, 50, 50 under a max of 110, usage runs 50, 108,
                // 166, so the count becomes 2.
                usedWidth += (if (index > 0) spacingPx else 0) + width
                if (usedWidth > maxWidth) {
                    count = index
                    break
                }
            }
            count
        } else {
            widths.size
        }
        val visible = placeables.take(fittingCount)
        val contentWidth = visible.sumOf { it.width }
        val totalWidth = (visible.size - 1).coerceAtLeast(0) * spacingPx + contentWidth
        val contentHeight = visible.maxOfOrNull { it.height } ?: 0
        return layout(
            totalWidth.coerceIn(constraints.minWidth, constraints.maxWidth),
            contentHeight.coerceIn(constraints.minHeight, constraints.maxHeight)
        ) {
            var x = 0
            visible.forEach { placeable ->
                placeable.placeRelative(x, (contentHeight - placeable.height) / 2)
                x += placeable.width + spacingPx
            }
        }
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ): Int {
        return measurables.maxOfOrNull { it.maxIntrinsicHeight(Int.MAX_VALUE) } ?: 0
    }
}
