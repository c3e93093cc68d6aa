package app.playback3


import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
/**
 * Indication that dims the content while pressed or hovered and, when enabled,
 * draws a rounded focus ring while focused.
 */
class FocusIndication(
    val pressed: androidx.compose.runtime.MutableState<Boolean>,
    val hovered: androidx.compose.runtime.MutableState<Boolean>,
    val focused: androidx.compose.runtime.MutableState<Boolean>,
    val showFocusRing: Boolean,
    val focusColor: Long
) : androidx.compose.foundation.IndicationInstance {

    override fun d(drawScope: androidx.compose.ui.node.LayoutNodeDrawScope) {
        drawScope.drawContent()
        val canvasScope: androidx.compose.ui.graphics.drawscope.CanvasDrawScope = drawScope.canvasDrawScope
        // Pressed wins over hovered, so at most one overlay is drawn: the 0.3 factor while pressed
        // and the 0.1 factor while only hovered.
        if (pressed.value) {
            io.sentry.f4.o(
                drawScope,
                androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.3f),
                0L,
                canvasScope.drawContext.size,
                0.0f,
                null,
                122
            )
        } else if (hovered.value) {
            io.sentry.f4.o(
                drawScope,
                androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.1f),
                0L,
                canvasScope.drawContext.size,
                0.0f,
                null,
                122
            )
        }

        // The ring needs both the constructor flag and the live focus state, so a disabled ring
        // costs no drawing even while focused.
        if (showFocusRing && focused.value) {
            val focusWidth = drawScope.x(v4_2.b)
            val cornerR = drawScope.x(8)

            // Filled rounded background behind the ring
            io.sentry.f4.q(
                drawScope,
                v4_2.a,
                0L,
                0L,
                androidx.compose.ui.geometry.CornerRadius(cornerR, cornerR),
                null,
                246
            )

            // Ring stroke, inset by half its width so it stays inside the bounds
            val halfStroke = focusWidth / 2.0f
            val topLeft = Offset(halfStroke, halfStroke)
            // Example: a 100 px wide box with a 4 px stroke gives a 96 px ring drawn from (2, 2),
            // so its outer edge lands at 0 and 100. A box narrower than the stroke clamps to size
            // zero instead of going negative.
            val width = canvasScope.drawContext.size.width - focusWidth
            val height = canvasScope.drawContext.size.height - focusWidth
            val size = Size(
                if (width < 0.0f) 0.0f else width,
                if (height < 0.0f) 0.0f else height
            )

            io.sentry.f4.q(
                drawScope,
                focusColor,
                topLeft,
                size,
                androidx.compose.ui.geometry.CornerRadius(cornerR, cornerR),
                androidx.compose.ui.graphics.drawscope.Stroke(focusWidth, 0.0f, 0, 0, 30),
                224
            )
        }
    }
}
