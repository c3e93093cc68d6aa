/*
 * Paints three solid bars with their own brushes, all anchored at the left edge: a top bar 0.7 ×
 * strokeWidth wide and topY tall, a middle bar 0.3 × middleY tall, and a bottom bar placed at
 * bottomY.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.jvm.functions.Function1

class BarsDrawBehind(
    val topBrush: Brush,
    val strokeWidth: Float,
    val topY: Float,
    val middleBrush: Brush,
    val middleY: Float,
    val bottomBrush: Brush,
    val bottomY: Float
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        val topWidth = strokeWidth * 0.7f
        drawScope.drawRect(brush = topBrush, size = Size(topWidth, topY))
        val middleHeight = middleY * 0.3f
        drawScope.drawRect(brush = middleBrush, size = Size(strokeWidth, middleHeight))
        // The bottom bar's height is topY minus bottomY, so topY 40 and bottomY 30 draw a 10-pixel
        // bar starting at y 30.
        val bottomHeight = topY - bottomY
        drawScope.drawRect(
            brush = bottomBrush,
            topLeft = Offset(0f, bottomY),
            size = Size(strokeWidth, bottomHeight)
        )
    }
}
