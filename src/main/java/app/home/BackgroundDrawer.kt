/*
 * Paints a decorative backdrop into a Compose DrawScope: a diagonal three-stop gradient over the
 * whole area, then a vertical center line, a stroked center circle and a stroked rectangle at each
 * side edge, all in the configured color and stroke width. Each call paints over the earlier ones,
 * so the final translucent black rectangle dims every shape beneath it.
 */
package app.home

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Implements Function1<DrawScope, Unit>, so an instance can be passed wherever a lambda taking a
 * DrawScope is expected.
 */
private class BackgroundDrawer(
    private val color: Color,

    private val strokeWidth: Float,

    private val indicatorHeight: Float,

    private val indicatorWidth: Float
) : Function1<DrawScope, Unit> {
    /**
     * The circle radius is 17% of the shorter side, so a 1920x1080 area gives 183.6. The side
     * rectangles are centered vertically: a height of 1080 and an indicatorHeight of 200 put their
     * top at 440.
     */
    override fun invoke(drawScope: DrawScope) {
        // colorPrimary and colorAccent hold the same value, so the gradient starts and ends on one
        // color, with colorSecondary in between.
        val colorPrimary = Color(0xFF123E26)
        val colorSecondary = Color(0xFF1D6A38)
        val colorAccent = Color(0xFF123E26)

        // Background gradient
        drawScope.drawRect(
            brush = Brush.linearGradient(
                colors = listOf(colorPrimary, colorSecondary, colorAccent),
                start = Offset.Zero,
                end = Offset(drawScope.size.width, drawScope.size.height)
            )
        )

        // Vertical center line
        drawScope.drawLine(
            color = this.color,
            start = Offset(drawScope.size.width / 2f, 0f),
            end = Offset(drawScope.size.width / 2f, drawScope.size.height),
            strokeWidth = this.strokeWidth
        )

        // Draw inner circle
        drawScope.drawCircle(
            color = this.color,
            radius = drawScope.size.minDimension * 0.17f,
            center = Offset(drawScope.size.width / 2f, drawScope.size.height / 2f),
            style = Stroke(width = this.strokeWidth)
        )

        // Draw decorative rectangles on left
        drawScope.drawRect(
            color = this.color,
            topLeft = Offset(0f, (drawScope.size.height -
                    this.indicatorHeight) / 2f),
            size = Size(this.indicatorWidth, this.indicatorHeight),
            style = Stroke(width = this.strokeWidth)
        )

        // Draw decorative rectangles on right
        drawScope.drawRect(
            color = this.color,
            topLeft = Offset(drawScope.size.width - this.indicatorWidth,
                (drawScope.size.height - this.indicatorHeight) / 2f
            ),
            size = Size(this.indicatorWidth, this.indicatorHeight),
            style = Stroke(width = this.strokeWidth)
        )

        // Dim overlay over the whole area
        drawScope.drawRect(
            color = Color.Black.copy(alpha = 0.18f)
        )
    }
}
