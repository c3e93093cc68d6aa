/*
 * Paints a chart scene as a draw callback: each call reads both providers, shifts the canvas by
 * offsetX and offsetY, scales by radius about the origin, and paints layers back to front.
 * Optional glows come first, then three fixed paths, then the stroked items and Genre.nodes, each
 * of which can pulse through DetailScreens.pulseAt, and last two accent paths scaled about tint.
 */
package app.ui.draw

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.scale
import app.tv.lists.DetailScreens

class ChartBackdrop(
    val startState: () -> Float,
    val endState: () -> Float,
    val offsetX: Float,
    val offsetY: Float,
    val radius: Float,
    val showShadow: Boolean,
    val color: Offset,
    val brush: Brush,
    val items: ArrayList<Pair<Segment, Path>>,
    val tint: Offset,
    val highlightBrush: Brush,
    val altBrush: Brush,
    val accentBrush: Brush,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // Each provider is read once per call, so one frame uses one pair of values; t sizes the
        // glow and the accent, and highlight goes to pulseAt.
        val t = startState()
        val highlight = endState()
        drawScope.drawContext.transform.translate(offsetX, offsetY)
        drawScope.scale(
            radius,
            radius,
            Offset.Zero,
        ) {
            if (showShadow) {
                // For t from 0 to 1 the glow radius runs from 354.9 to 409.5 and its alpha from
                // 0.30 to 0.52, centred on the color offset.
                val glowRadius = 455f * (0.78f + 0.12f * t)
                drawScope.drawCircle(
                    Brush.radialGradient(
                        listOf(
                            Color(AppColors.accentColor.toULong()).copy(alpha = 0.30f + 0.22f * t),
                            Color(AppColors.accentColor.toULong()).copy(alpha = 0f),
                        ),
                        color,
                        glowRadius,
                    ),
                    radius = glowRadius,
                    center = color,
                )
                // This smaller glow is 0.7 of that radius and sits 60 left and 40 up; its alpha
                // falls from 0.20 at t = 0 to 0.10 at t = 1.
                drawScope.drawCircle(
                    Brush.radialGradient(
                        listOf(
                            Color(AppColors.secondaryColor.toULong()).copy(alpha = 0.10f + 0.10f * (1f - t)),
                            Color(AppColors.secondaryColor.toULong()).copy(alpha = 0f),
                        ),
                        color + Offset(-60f, -40f),
                        glowRadius * 0.7f,
                    ),
                    radius = glowRadius * 0.7f,
                    center = color + Offset(-60f, -40f),
                )
            }

            drawScope.drawPath(Icons.lazyIcon1.value, brush)
            drawScope.drawPath(Icons.lazyIcon2.value, color = Color.White, alpha = 0.2f)
            drawScope.drawPath(
                Icons.lazyIcon3.value,
                color = Color(AppColors.successColor.toULong()),
                alpha = 0.35f,
            )
            // One stroke is built per item from its segment's width and reused by the overlay, so
            // the pulse covers the same outline.
            items.forEachIndexed { index, barData ->
                val stroke =
                    Stroke(
                        width = barData.first.strokeWidth,
                        cap = StrokeCap.Round,
                        join = StrokeJoin.Round,
                    )
                drawScope.drawPath(
                    barData.second,
                    if (barData.first.highlighted) highlightBrush else altBrush,
                    style = stroke,
                )
                // Extra white overlay while this index pulses.
                val pulse = DetailScreens.pulseAt(index, highlight)
                if (pulse > 0f) {
                    drawScope.drawPath(
                        barData.second,
                        color = Color.White,
                        alpha = pulse * 0.45f,
                        style = stroke,
                    )
                }
            }
            // Node i and item i get the same pulse value, since both pass their own list index
            // with the same highlight; every node sits at x = 520.
            Genre.nodes.forEachIndexed { index, cluster ->
                val center = Offset(520f, cluster.y)
                val pulse = DetailScreens.pulseAt(index, highlight)
                if (pulse > 0f) {
                    // The halo, 2.4 times the node radius, is drawn first so that the node fill
                    // and the 11-unit dot sit on top of it.
                    drawScope.drawCircle(
                        Brush.radialGradient(
                            listOf(
                                Color.White.copy(alpha = 0.55f * pulse),
                                Color.White.copy(alpha = 0f),
                            ),
                            center,
                            cluster.radius * 2.4f,
                        ),
                        radius = cluster.radius * 2.4f,
                        center = center,
                    )
                }
                drawScope.drawCircle(
                    if (cluster.highlighted) highlightBrush else altBrush,
                    radius = cluster.radius,
                    center = center,
                )
                drawScope.drawCircle(color = Color(AppColors.warningColor.toULong()), radius = 11f, center = center)
            }
            val accentScale = 1f + 0.05f * t
            // This nested scale about tint works in the already scaled space and grows from 1.00
            // at t = 0 to 1.05 at t = 1.
            drawScope.scale(accentScale, accentScale, tint) {
                drawScope.drawPath(Icons.lazyIcon4.value, accentBrush)
                drawScope.drawPath(Icons.lazyIcon5.value, color = Color.White, alpha = 0.23f)
            }
        }
        // Undoes the opening shift, which is not scoped, so that later drawing in this scope is
        // not moved.
        drawScope.drawContext.transform.translate(-offsetX, -offsetY)
    }
}
