/*
 * Paints three brush-filled rectangles, in this order, onto whatever DrawScope it is invoked with,
 * so later bands cover earlier ones.
 */
package app.home

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

class CardBackdropDrawer(
    private val topBrush: Brush,
    private val width: Float,
    private val height: Float,
    private val middleBrush: Brush,
    private val bottomBrush: Brush
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawRect(topBrush, size = Size(width * 0.66f, height))
        drawScope.drawRect(middleBrush, size = Size(width, height * 0.26f))
        // The strip starts at 84% of the height and is 16% tall, so for height 500 it covers 420
        // to 500.
        drawScope.drawRect(bottomBrush, topLeft = Offset(0f, height * 0.84f), size = Size(width, height * 0.16f))
    }
}
