/*
 * Draws a full-screen loading overlay for the playback controller: an opaque background, a faint
 * full ring with a three-quarter arc over it, and a caption centered under them. It runs as a draw
 * lambda on a ContentDrawScope. It reads the owner's state on every draw and reports that state's
 * request token back through markDrawn once a frame has actually been painted.
 */
package app.livetv

import android.graphics.Paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class ConfiguringOverlay(
    private val owner: PlaybackController2,
    private val visible: Boolean,
    private val onlyWhenReady: Boolean,
    private val textPaint: Paint
) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        val state = owner.getState()
        // Nothing is drawn, and markDrawn is not called, when the overlay is hidden, the owner has
        // no state, or onlyWhenReady is set while menuDismissalPending is false.
        if (!visible || state == null || (onlyWhenReady && !state.menuDismissalPending)) {
            return
        }
        state.let {
            drawScope.drawRect(Color(0xFF070D18))
            val size = with(drawScope) { 22.dp.toPx() }
            val strokeWidth = with(drawScope) { 3.dp.toPx() }
            val center = drawScope.center
            // Moving the center back by the radius on both axes gives the arc a 2×size square that
            // exactly covers the background ring, so the two line up.
            val topLeft = center - Offset(size, size)
            drawScope.drawCircle(
                color = AppColors.colorMuted.copy(alpha = 0.28f),
                radius = size,
                center = center,
                style = Stroke(width = strokeWidth)
            )
            // The arc starts at -90°, which is twelve o'clock, and sweeps 270° clockwise, leaving
            // a quarter of the faint ring uncovered.
            drawScope.drawArc(
                color = AppColors.colorMuted,
                startAngle = -90f,
                sweepAngle = 270f,
                useCenter = false,
                topLeft = topLeft,
                size = Size(size * 2, size * 2),
                style = Stroke(width = strokeWidth)
            )
            // This changes the caller's Paint object on every draw, so anything else using the
            // same paint sees the new text size.
            textPaint.textSize = with(drawScope) { 17.sp.toPx() }
            // The baseline sits 32dp below the bottom of the ring. Whether the text is centered
            // horizontally depends on the paint's textAlign, because x is only the center point.
            drawScope.drawContext.canvas.nativeCanvas
                .drawText(
                    "Configurando transmissão",
                    center.x,
                    center.y + size + with(drawScope) { 32.dp.toPx() },
                    textPaint
                )
            // This is reached only after a full frame is drawn, so the owner learns which
            // request's overlay actually appeared.
            owner.markDrawn(it.requestToken)
        }
    }
}
