package app.seasonal

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.drawscope.withTransform

/**
 * Radial gradient that fades [color] out to transparent.
 *
 * [drawAt] scales a unit gradient; [drawSized] rebuilds the brush only
 * when the requested radius changes.
 */
class GradientShape(val color: Color) {

    /**
     * A unit-radius brush built once. drawAt scales it instead of building a new brush per call.
     */
    val gradient: Brush = Brush.radialGradient(
        listOf(color, color.copy(alpha = 0f)),
        Offset.Zero,
        1f,
    )

    /**
     * Radius must be positive to get past the early return, so -1 forces a build on the first
     * drawSized call.
     */
    var lastSize = -1f

    var cachedGradient: Brush = gradient

    fun drawAt(
        d: DrawScope,
        x: Float,
        y: Float,
        radius: Float,
        alpha: Float,
        blendMode: BlendMode,
    ) {
        // Alpha of 0.004 or less, or a non-positive radius, draws nothing. Alpha above 1 is
        // clamped.
        if (alpha <= 0.004f || radius <= 0f) return

        d.withTransform({
            translate(x, y)
            scale(radius, radius, Offset.Zero)
        }) {
            drawCircle(gradient, 1f, Offset.Zero, alpha.coerceAtMost(1f), blendMode = blendMode)
        }
    }

    fun drawSized(
        d: DrawScope,
        x: Float,
        y: Float,
        radius: Float,
        alpha: Float,
    ) {
        if (alpha <= 0.004f || radius <= 0f) return

        // Each new radius allocates a new brush, so a steady radius reuses the cached one.
        if (radius != lastSize) {
            cachedGradient = Brush.radialGradient(
                listOf(color, color.copy(alpha = 0f)),
                Offset.Zero,
                radius,
            )
            lastSize = radius
        }

        d.translate(x, y) {
            // Plus adds colour onto what is beneath, so overlapping glows brighten.
            drawCircle(cachedGradient, radius, Offset.Zero, alpha.coerceAtMost(1f), blendMode = BlendMode.Plus)
        }
    }

    companion object {
        /** The shape of a packed colour ([Color.value]), for Java callers: the Color constructor is synthetic there (SeasonalConfig). */
        @JvmStatic
        fun ofPacked(color: Long): GradientShape = GradientShape(Color(color.toULong()))
    }
}
