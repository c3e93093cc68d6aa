/*
 * Builds one of three vector shapes around the origin: a five-point star, an arrow or a party hat.
 * It keeps a second layer in sheen. buildPath fills body for the chosen shape and then either sets
 * sheen to a gradient brush (star and arrow) or fills sheen with clipped hat stripes. drawIcon and
 * drawIconTinted place that geometry on the canvas by translating, rotating and scaling it. The
 * shape constant picks the branch both here and in the initializer, so the runtime type of sheen
 * follows the shape.
 */
package app.seasonal

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class DecorShape(
    val shape: Int,
    val fill: Color,
    val accent: Color
) : BaseDrawable() {
    val body = Path()
    // Gradient brush for the star and the arrow, stripe path for the party hat
    var sheen: Any = when (shape) {
        ARROW -> FansSheen
        PARTY_HAT -> Path()
        else -> Transparent
    }

    override fun buildPath(size: Float) {
        when (shape) {
            STAR -> {
                body.reset()
                val innerRadius = size * 0.45f
                // Ten vertices alternate between the outer radius size and the inner radius
                // 0.45×size, stepping 36° from straight up (-π/2). For example, vertex 1 sits at
                // -54° with radius 0.45×size.
                repeat(10) {
                    val r = if (it % 2 == 1) innerRadius else size
                    val a = -PI.toFloat() / 2f + PI.toFloat() * 2f * it / 10
                    val x = cos(a) * r
                    val y = sin(a) * r
                    if (it == 0) body.moveTo(x, y) else body.lineTo(x, y)
                }
                body.close()
                sheen = Brush.linearGradient(
                    listOf(fill, accent),
                    start = Offset(0f, -size), end = Offset(0f, size)
                )
            }
            ARROW -> {
                body.reset()
                // The arrow spans x from -0.42 to 0.44 of size with a shaft 0.4×size tall, and the
                // head starts at x = 0.22×size.
                body.moveTo(-size * 0.42f, -size * 0.20f)
                body.lineTo(size * 0.22f, -size * 0.20f)
                body.lineTo(size * 0.44f, 0f)
                body.lineTo(size * 0.22f, size * 0.20f)
                body.lineTo(-size * 0.42f, size * 0.20f)
                body.close()
                sheen = Brush.linearGradient(
                    listOf(fill, accent),
                    start = Offset(-size * 0.4f, 0f), end = Offset(size * 0.4f, 0f)
                )
            }
            else -> {
                body.reset()
                // The hat is a triangle whose base runs from -0.30 to 0.30 of size on y = 0, with
                // its apex 0.85×size above.
                body.moveTo(-size * 0.30f, 0f)
                body.lineTo(0f, -size * 0.85f)
                body.lineTo(size * 0.30f, 0f)
                body.close()
                val s = Path()
                // Five bands tilted by -0.4 rad, later clipped to the hat outline
                repeat(5) {
                    val top = -size * 0.04f
                    // Each band is 0.08×size thick and moves up 0.20×size per step, so before
                    // rotation the bands sit at y = 0, -0.2, -0.4, -0.6 and -0.8 of size.
                    val y = -it * size * 0.20f
                    val cosA = cos(-0.4f)
                    val sinA = sin(-0.4f)
                    val right = 2f * size - size
                    val bottom = top + 0.08f * size
                    val leftX = -size * cosA
                    val topSin = top * sinA
                    val leftY = -size * sinA + y
                    val topCos = top * cosA
                    s.moveTo(leftX - topSin, leftY + topCos)
                    val rightX = right * cosA
                    val rightY = right * sinA + y
                    s.lineTo(rightX - topSin, topCos + rightY)
                    val bottomSin = sinA * bottom
                    val bottomCos = bottom * cosA
                    s.lineTo(rightX - bottomSin, rightY + bottomCos)
                    s.lineTo(leftX - bottomSin, leftY + bottomCos)
                    s.close()
                }
                val stripes = sheen as Path
                stripes.reset()
                // The stripe path is reset and refilled in place with the intersection, so sheen
                // keeps holding the same Path object and the stripes stop at the hat outline.
                stripes.op(s, body, PathOperation.Intersect)
            }
        }
    }

    /**
     * Draws body in fill, then the sheen path in accent, then a yellow dot of radius 0.09×pathSize
     * at 0.86×pathSize above the origin. The dot uses the built size because it is drawn inside
     * the scale transform.
     */
    fun drawIcon(scope: DrawScope, x: Float, y: Float, size: Float, rotation: Float) {
        if (size <= 0f) return
        val factor = scaleFor(size)
        val built = pathSize
        scope.withTransform({
            translate(x, y)
            // radians to degrees
            rotate(57.29578f * rotation, Offset.Zero)
            scale(factor, factor, Offset.Zero)
        }) {
            drawPath(body, fill)
            drawPath(sheen as Path, accent)
            drawCircle(Color(0xFFFFF36B), built * 0.09f, Offset(0f, -built * 0.86f))
        }
    }

    fun drawIconTinted(
        scope: DrawScope,
        x: Float,
        y: Float,
        size: Float,
        rotation: Float,
        strength: Float
    ) {
        // Strengths at or below 0.004 are skipped as invisible. Otherwise only the body is
        // painted, using sheen as a brush, with alpha capped at 1.
        if (strength <= 0.004f || size <= 0f) return
        val factor = scaleFor(size)
        scope.withTransform({
            translate(x, y)
            rotate(rotation * 57.29578f, Offset.Zero)
            scale(factor, factor, Offset.Zero)
        }) {
            drawPath(body, sheen as Brush, alpha = minOf(strength, 1f))
        }
    }

    companion object {
        const val STAR = 0
        const val ARROW = 1
        const val PARTY_HAT = 2
    }
}
