/*
 * Draws a progress bar as a draw callback. A faint white track always fills the whole area. When
 * the progress state is negative, the brush then fills the whole area; otherwise a gradient ribbon
 * of the given width slides across.
 */
package app.ui.draw

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect

class ProgressBackdrop(
    val cornerRadius: CornerRadius,
    val progress: State<Float>,
    val brush: Brush,
    val width: Float,
    val points: List<Color>,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawRoundRect(
            color = Color.White.copy(alpha = 0.10f),
            cornerRadius = cornerRadius,
        )
        val progress = progress.value
        // Any negative value picks the full fill instead of the ribbon.
        if (progress < 0f) {
            drawScope.drawRoundRect(
                brush,
                cornerRadius = cornerRadius,
            )
        } else {
            val viewportWidth = drawScope.size.width
            // The ribbon runs from just off the left edge to just off the right. With a 300-wide
            // view and width 100, progress 0 gives -100 to 0, 0.5 gives 100 to 200, and 1 gives
            // 300 to 400.
            val ribbonLeft = -width + (viewportWidth + width) * progress
            val ribbonRight = ribbonLeft + width
            drawScope.clipRect(
                0f,
                0f,
                viewportWidth,
                drawScope.size.height,
            ) {
                // The gradient spans only the ribbon, so its colours move with it, and the clip
                // hides whatever lies past the edges.
                drawScope.drawRoundRect(
                    brush =
                        Brush.horizontalGradient(
                            points,
                            startX = ribbonLeft,
                            endX = ribbonRight,
                        ),
                    topLeft =
                        Offset(
                            ribbonLeft,
                            0f,
                        ),
                    size =
                        Size(
                            width,
                            drawScope.size.height,
                        ),
                    cornerRadius = cornerRadius,
                )
            }
        }
    }
}
