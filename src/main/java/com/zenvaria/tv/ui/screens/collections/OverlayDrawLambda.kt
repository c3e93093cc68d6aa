package com.zenvaria.tv.ui.screens.collections

/**
 * Mode 0 builds gradient brushes for a draw scope. Any other mode passes strokeWidth to two layer
 * calls and color to a third.
 */
class OverlayDrawLambda(
    val strokeWidth: Float,
    val mode: Int,
    val color: Long
) : Function1<Any, Any> {
    override fun invoke(o: Any): Any {
        when (mode) {
            0 -> {
            val scope = o as androidx.compose.ui.draw.CacheDrawScope
            val width = scope.size.width
            val height = scope.size.height
            // strokeWidth is multiplied by density, so 2 at density 2.5 gives 5.
            val strokePx = scope.density * strokeWidth
            // Stop alpha falls 0.92, 0.78, 0.46, 0.16 over the first half. From 0.62 to the end
            // the color stays fixed.
            val bottomScrim = androidx.compose.ui.graphics.Brush.horizontalGradient(
                *arrayOf(
                    0f to androidx.compose.ui.graphics.Color(androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.92f)),
                    0.18f to androidx.compose.ui.graphics.Color(androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.78f)),
                    0.34f to androidx.compose.ui.graphics.Color(androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.46f)),
                    0.50f to androidx.compose.ui.graphics.Color(androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.16f)),
                    0.62f to androidx.compose.ui.graphics.Color.Transparent,
                    1f to androidx.compose.ui.graphics.Color.Transparent
                ),
                startX = 0f,
                endX = width,
            )
            val leftScrim = io.sentry.hints.j.U(
                listOf(
                    androidx.compose.ui.graphics.Color(androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.60f)),
                    androidx.compose.ui.graphics.Color.Transparent
                ),
                0.30f * strokePx,
                8
            )
            val glowStart = strokePx * 0.50f
            // The glow starts at half the scaled stroke and ends at 56 times density plus the
            // stroke. For example, density 2 and a 4 px stroke span 2 to 116.
            val selectionGlow = androidx.compose.ui.graphics.Brush.verticalGradient(
                *arrayOf(
                    0f to androidx.compose.ui.graphics.Color.Transparent,
                    0.55f to androidx.compose.ui.graphics.Color(color.copy(alpha = 0.60f)),
                    1f to androidx.compose.ui.graphics.Color(color)
                ),
                startY = glowStart,
                endY = scope.density * 56 + strokePx,
            )
            return scope.onDrawBehind(
                OverlayBrushes(
                    bottomScrim,
                    width,
                    height,
                    leftScrim,
                    strokePx,
                    selectionGlow,
                    glowStart
                )
            )
            }
            else -> {
            val layer = o as androidx.compose.ui.graphics.GraphicsLayerScope
            layer.scaleX = strokeWidth
            layer.scaleY = strokeWidth
            layer.m(color)
            return Unit
            }
        }
    }
}
