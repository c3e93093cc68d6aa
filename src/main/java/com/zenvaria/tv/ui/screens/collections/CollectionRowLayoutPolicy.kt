/*
 * Measures and places a row's children in one of four arrangements chosen by layoutKind. Kinds 0
 * to 2 use spacing as a dp gap, and any other kind uses it as the minimum scale factor. Each
 * branch measures the children against constraints derived from the incoming ones and picks a
 * layout size. It then hands the placeables to a separate placement block that positions them.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import app.ui.auth.SpacedLayoutBlock
import app.playback3.CenteredPairLayout
import app.playback3.CenteredPlaceBlock
import app.playback3.ConfigurationLambda
import kotlin.math.roundToInt

/**
 * [MeasurePolicy] whose `layoutKind` discriminator selects among:
 *
 *  - 0: every child measured with zero minimums and unbounded height, laid out at the
 *       maximum constraints by [RowLayoutMeasure].
 *  - 1: children side by side; when their intrinsic widths plus spacing exceed a
 *       bounded width, each child is measured at the full width and they are stacked.
 *  - 2: the first child, then an optional second child in the remaining width.
 *  - other: the first child, scaled down to the available width but not below
 *       `spacing` (clamped to 0.1..1); with no children, an empty layout at the
 *       minimum size.
 */
internal class CollectionRowLayoutPolicy(
    private val layoutKind: Int,
    private val spacing: Float,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult = when (layoutKind) {
        0 -> {
            // Dropping the minimums and the height bound lets each child take its natural size,
            // while the layout itself still takes the full max width and height.
            val looseConstraints = constraints.copy(
                minWidth = 0,
                minHeight = 0,
                maxHeight = Constraints.Infinity,
            )
            val placeables = measurables.map { it.measure(looseConstraints) }
            val layoutWidth = constraints.maxWidth
            val layoutHeight = constraints.maxHeight
            val iconSpacingPx = spacing.dp.roundToPx()
            val iconSectionWidthPx = CollectionRowMetrics.IconSectionWidth.roundToPx()

            val rowMeasure = RowLayoutMeasure(
                placeables,
                layoutHeight,
                iconSpacingPx,
                iconSectionWidthPx,
            )
            layout(layoutWidth, layoutHeight, emptyMap(), rowMeasure)
        }
        1 -> {
            val spacingPx = spacing.dp.roundToPx()
            // Q is called with the max height for each child, before any measuring, to choose
            // between one line and a stack.
            val intrinsicWidths = measurables.map {
                it.Q(constraints.maxHeight)
            }
            val hasBoundedWidth = constraints.hasBoundedWidth
            // Stacking applies only to two or more children under a bounded width. For example,
            // values 100, 120 and 80 with 8 px spacing need 300 + 2 × 8 = 316 px, which exceeds a
            // 300 px max width.
            val singleLineTooWide = hasBoundedWidth &&
                intrinsicWidths.size > 1 &&
                (intrinsicWidths.size - 1) * spacingPx + intrinsicWidths.sum() > constraints.maxWidth

            if (singleLineTooWide) {
                val stackWidth = constraints.maxWidth
                // Each stacked child is forced to exactly the full width. The stack height is the
                // sum of the heights plus one spacing between each pair, clamped to the height
                // bounds.
                val legacyWrappedConstraints = Constraints(
                    minWidth = stackWidth,
                    maxWidth = stackWidth,
                    maxHeight = constraints.maxHeight,
                )
                val wrappedPlaceables = measurables.map { it.measure(legacyWrappedConstraints) }
                val totalH = wrappedPlaceables.sumOf { it.height } +
                    (wrappedPlaceables.size - 1).coerceAtLeast(0) * spacingPx
                layout(
                    stackWidth,
                    totalH.coerceIn(constraints.minHeight, constraints.maxHeight),
                    emptyMap(),
                    SpacedLayoutBlock(wrappedPlaceables, spacingPx, 1),
                )
            } else {
                // Each child gets the width its predecessors left. With max width 200, spacing 8
                // and a first child 150 wide, the second may use at most 42. Once the remainder
                // goes negative, later children get a max width of 0.
                var remainingW = constraints.maxWidth
                val placeables = mutableListOf<Placeable>()
                measurables.forEach { measurable ->
                    val p = measurable.measure(
                        Constraints(
                            maxWidth = if (remainingW < 0) 0 else remainingW,
                            maxHeight = constraints.maxHeight,
                        )
                    )
                    // Under an unbounded width the remainder stays at Constraints.Infinity, so
                    // every child is measured without a width limit.
                    if (hasBoundedWidth) remainingW -= (p.width + spacingPx)
                    placeables.add(p)
                }

                val totalW = placeables.sumOf { it.width } + (placeables.size - 1).coerceAtLeast(0) * spacingPx
                val maxH = (placeables.maxOfOrNull { it.height } ?: 0)

                layout(
                    totalW.coerceIn(constraints.minWidth, constraints.maxWidth),
                    maxH.coerceIn(constraints.minHeight, constraints.maxHeight),
                    emptyMap(),
                    SpacedLayoutBlock(placeables, spacingPx, 0),
                )
            }
        }
        2 -> {
            // Requires at least one child, because index 0 is read directly. The first child keeps
            // the incoming height bounds and max width but may be narrower than the minimum width.
            val iconPlaceable = measurables[0].measure(
                constraints.copy(minWidth = 0)
            )
            var gapPx = spacing.dp.roundToPx()
            val textPlaceable = measurables.getOrNull(1)?.let {
                // The second child gets the width left after the first child and the gap. For
                // example, a 300 max with a 48 px first child and an 8 px gap leaves 244. An
                // unbounded width passes through unchanged.
                val maxTextW = constraints.maxWidth.let { max ->
                    if (max == Constraints.Infinity) max else (max - iconPlaceable.width - gapPx).coerceAtLeast(0)
                }
                it.measure(Constraints(maxWidth = maxTextW, maxHeight = constraints.maxHeight))
            }
            val textWidth = textPlaceable?.width ?: 0
            // No gap when there is no visible text.
            if (textWidth <= 0) gapPx = 0
            val contentW = (iconPlaceable.width + gapPx + textWidth)
                .coerceIn(constraints.minWidth, constraints.maxWidth)
            val contentH = maxOf(iconPlaceable.height, textPlaceable?.height ?: 0)
                .coerceIn(constraints.minHeight, constraints.maxHeight)
            layout(
                contentW,
                contentH,
                emptyMap(),
                CenteredPairLayout(
                    iconPlaceable = iconPlaceable,
                    contentH = contentH,
                    textPlaceable = textPlaceable,
                    textWidth = textWidth,
                    spacingPx = gapPx,
                ),
            )
        }
        else -> {
            val onlyMeasurable = measurables.firstOrNull()
            if (onlyMeasurable != null) {
                // Measured with unbounded width so its natural width can be compared with the
                // available width below.
                val placeable = onlyMeasurable.measure(
                    Constraints(maxHeight = constraints.maxHeight)
                )
                val availW = if (constraints.hasBoundedWidth) constraints.maxWidth else Constraints.Infinity
                // Only shrinks, and only when the child is wider than a bounded width. A 400 px
                // child in 300 px gives 0.75, but with spacing 0.8 the factor is raised to 0.8.
                // The scaled 320 is then clamped to 300 for the layout size.
                val scale = if (placeable.width > 0 && availW > 0 && placeable.width > availW) {
                    (availW.toFloat() / placeable.width).coerceIn(spacing.coerceIn(0.1f, 1f), 1f)
                } else {
                    1f
                }
                val scaledW = (placeable.width * scale).roundToInt()
                val scaledH = (placeable.height * scale).roundToInt()
                val w = scaledW.coerceIn(constraints.minWidth, constraints.maxWidth)
                val h = scaledH.coerceIn(constraints.minHeight, constraints.maxHeight)
                layout(
                    w,
                    h,
                    emptyMap(),
                    CenteredPlaceBlock(placeable, w, scaledW, h, scaledH, scale),
                )
            } else {
                // With no children the layout occupies only the minimum width and height.
                layout(
                    constraints.minWidth,
                    constraints.minHeight,
                    emptyMap(),
                    ConfigurationLambda(2),
                )
            }
        }
    }
}
