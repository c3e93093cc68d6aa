/*
 * Draws a ring as a draw callback: it shifts the canvas by offsetX and offsetY, scales by radius
 * about that origin, paints two white icon paths and a 7.5-unit error-coloured dot at a fixed
 * point in path units, then shifts back so later drawing is not moved.
 */
package app.ui.draw

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.scale

class RingBackdrop(
    val offsetX: Float,
    val offsetY: Float,
    val radius: Float,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawContext.transform.translate(offsetX, offsetY)
        drawScope.scale(
            radius,
            radius,
            Offset.Zero,
        ) {
            drawScope.drawPath(Icons.lazyIcon7.value, color = Color.White)
            drawScope.drawPath(Icons.lazyIcon8.value, color = Color.White)
            drawScope.drawCircle(color = AppColors.errorColor, radius = 7.5f, center = Offset(143.75f, -69.85f))
        }
        drawScope.drawContext.transform.translate(-offsetX, -offsetY)
    }
}
