package app.delegate

import app.epg.MultiFunction
import app.playback3.DpadActionResolver
import app.playback3.SkeletonLayouts
import app.util.e_2
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset

/**
 * Each case index selects one effect, and p1 must have the type that case casts to, or invoke
 * throws ClassCastException.
 */
class ProgressEffect(
    val progress: State<Float>,
    val caseIndex: Int,
    ) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // Pulse scale 1.0 → 1.06.
        0 -> {
            val layer = p1 as GraphicsLayerScope
            // At progress 0.5 this gives 1.03, and 1.0 gives 1.06.
            val pulseScale = 1f + progress.value * (1.06f - 1f)
            layer.scaleX = pulseScale
            layer.scaleY = pulseScale
            Unit
        }
        1 -> {
            val drawScope = p1 as DrawScope
            val centerAlpha = progress.value
            // Radius is half of Size.minDimension of the draw size. The alpha is the raw progress value.
            val radius = drawScope.size.minDimension / 2f
            DrawFocusGlow(drawScope, androidx.compose.ui.graphics.Color.Transparent, centerAlpha, radius)
            Unit
        }
        // Same pulse scale as case 0.
        2 -> {
            val layer = p1 as GraphicsLayerScope
            val pulseScale = 1f + progress.value * (1.06f - 1f)
            layer.scaleX = pulseScale
            layer.scaleY = pulseScale
            Unit
        }
        3 -> { val layer = p1 as GraphicsLayerScope
            layer.alpha = progress.value
            Unit }
        4 -> {
            val layer = p1 as GraphicsLayerScope
            layer.scaleX = progress.value
            layer.scaleY = progress.value
            Unit
        }
        5 -> {
            val layer = p1 as GraphicsLayerScope
            layer.scaleX = progress.value
            layer.scaleY = progress.value
            Unit
        }
        6 -> {
            val layer = p1 as GraphicsLayerScope
            layer.scaleX = progress.value
            layer.scaleY = progress.value
            layer.transformOrigin = androidx.compose.ui.graphics.TransformOrigin(0.5f, 1f)
            Unit
        }
        7 -> {
            val layer = p1 as GraphicsLayerScope
            layer.scaleX = progress.value
            layer.scaleY = progress.value
            Unit
        }
        8 -> { val layer = p1 as GraphicsLayerScope
            layer.alpha = progress.value
            Unit }
        9 -> {
            val layer = p1 as GraphicsLayerScope
            layer.alpha = progress.value
            Unit
        }
        10 -> {
            val layer = p1 as GraphicsLayerScope
            layer.scaleX = progress.value
            layer.scaleY = progress.value
            Unit
        }
        // Faint full ring, then an arc from the top swept by the progress value.
        11 -> {
            val scope = p1 as DrawScope
            val stroke = scope.run { 4.dp.toPx() }
            // The stroke width is taken off the diameter. The topLeft offsets below then centre a
            // square of that side, so a 100-wide area with a 20 stroke gives diameter 80 and
            // offset 10.
            val diameter = scope.size.minDimension - stroke
            val topLeft = Offset(
                (scope.size.width - diameter) / 2f,
                (scope.size.height - diameter) / 2f,
                )
            val size = e_2.d(diameter, diameter)
            scope.drawArc(
                androidx.compose.ui.graphics.Color.White.copy(alpha = 0.15f),
                0f, 360f, false, topLeft, size, style = androidx.compose.ui.graphics.drawscope.Stroke(stroke, 0f, 1, 0, 26),
                )
            // The start of -90 degrees begins the arc at the top. The sweep is progress times 360,
            // so 0.25 sweeps 90 degrees and 1.0 closes the ring.
            scope.drawArc(
                androidx.compose.ui.graphics.Color.White,
                -90f, progress.value * 360f, false, topLeft, size, style = androidx.compose.ui.graphics.drawscope.Stroke(stroke, 0f, 1, 0, 26),
                )
            Unit
        }
        12 -> {
            val layer = p1 as GraphicsLayerScope
            layer.scaleX = progress.value
            layer.scaleY = progress.value
            Unit
        }
        13 -> {
            val layer = p1 as GraphicsLayerScope
            layer.scaleX = progress.value
            layer.scaleY = progress.value
            Unit
        }
        14 -> {
            val layer = p1 as GraphicsLayerScope
            layer.scaleX = progress.value
            layer.scaleY = progress.value
            Unit
        }
        15 -> { val layer = p1 as GraphicsLayerScope
            layer.alpha = progress.value
            Unit }
        16 -> {
            val layer = p1 as GraphicsLayerScope
            layer.alpha = progress.value
            Unit
        }
        17 -> {
            val layer = p1 as GraphicsLayerScope
            layer.scaleX = progress.value
            layer.scaleY = progress.value
            Unit
        }
        18 -> {
            val layer = p1 as GraphicsLayerScope
            val v = progress.value
            // Scale runs from 0.35 at v = 0 to 1.0 at v = 1. For example, v = 0.5 gives 0.675.
            // Alpha follows v directly.
            val midScale = 0.35f + 0.65f * v
            layer.transformOrigin = androidx.compose.ui.graphics.TransformOrigin(0.22f, 0.18f)
            layer.scaleX = midScale
            layer.scaleY = midScale
            layer.alpha = v
            Unit
        }
        19 -> {
            val layer = p1 as GraphicsLayerScope
            layer.scaleX = progress.value
            layer.scaleY = progress.value
            Unit
        }
        20 -> {
            val layer = p1 as GraphicsLayerScope
            layer.scaleX = progress.value
            layer.scaleY = progress.value
            Unit
        }
        21 -> {
            val layer = p1 as GraphicsLayerScope
            layer.scaleX = progress.value
            layer.scaleY = progress.value
            Unit
        }
        22 -> {
            val drawScope = p1 as DrawScope
            // Values at or below 0.01 skip the draw entirely.
            if (progress.value > 0.01f) {
                drawScope.drawRect(
                    DpadActionResolver.backdrop, alpha = progress.value,
                    )
            }
            Unit
        }
        23 -> {
            val layer = p1 as GraphicsLayerScope
            layer.scaleX = progress.value
            layer.scaleY = progress.value
            Unit
        }
        // Linear gradient starting at x = -500, handed to the cached draw lambda.
        else -> {
            // Every case index outside 0..23 lands here, so p1 must then be a CacheDrawScope.
            val cd = p1 as androidx.compose.ui.draw.CacheDrawScope
            val start = Offset(-500f, 0f)
            val end = androidx.compose.ui.geometry.Offset.Zero
            val shader = Brush.linearGradient(
                SkeletonLayouts.shimmerColors, start, end,
                )
            cd.onDrawBehind(MultiFunction(progress, 10, shader))
        }
    }
}
