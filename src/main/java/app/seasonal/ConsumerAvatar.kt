/*
 * Sky-blue seasonal effect registered as CONSUMER. drawIcon rotates and scales the shared
 * consumerBody shape around the given centre and adds a white dot to its right. drawEffect passes
 * the eased progress to the consumerHead particle emitter over bounds.sky. createShapes returns a
 * single style built by styleFor.
 */
package app.seasonal

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import app.drawing.argbColor
import app.drawing.easedProgress
import app.drawing.isOnScreen

class ConsumerAvatar(
    name: String,
    colorsA: ArrayList<Color>,
    colorsB: ArrayList<Color>,
    colorsC: ArrayList<Color>,
) : SeasonalEffect(name, colorsA, colorsB, colorsC) {

    companion object {
        val CONSUMER = ConsumerAvatar(
            "consumidor",
            primary(0xFF38BDF8, 0xFF22D3EE, 0xFFFFFFFF),
            primary(0xFF22D3EE, 0xFF38BDF8, 0xFF0369A1),
            primary(0xFFE0F2FE, 0xFF38BDF8)
        )

        // Partículas em azul-celeste claro.
        val consumerHead = Firework(56, 22, 3f, 6f, Color(186, 230, 253))

        val consumerBody = DecorShape(1, Color(0xFF38BDF8), Color(0xFF22D3EE))
    }

    // Forma de consumerBody girada -0.5 rad e escalada, com um ponto branco à direita.
    override fun drawIcon(drawScope: DrawScope, center: Offset, size: Float) {
        val shape = consumerBody
        // A non-positive size returns before scaleFor is called.
        if (size <= 0f) return
        val scale = shape.scaleFor(size)
        val base = shape.baseSize
        drawScope.withTransform({
            translate(center.x, center.y)
            // rotate takes degrees, and -28.64789 equals -0.5 rad.
            rotate(-28.64789f, Offset.Zero)
            this.scale(scale, scale, Offset.Zero)
        }) {
            drawPath(shape.outline, shape.fillPath)
            // The dot sits at 0.2 baseSize on the rotated x axis, so it turns with the shape.
            drawCircle(Color.White, base * 0.05f, Offset(base * 0.2f, 0f))
        }
    }

    override fun drawEffect(drawScope: DrawScope, bounds: SeasonalSpaces, progress: Float, alpha: Float) {
        // Off-screen bounds or an alpha at or below 0.004 skip all drawing.
        if (!bounds.isOnScreen || alpha <= 0.004f) return
        val eased = progress.easedProgress()
        consumerHead.draw(drawScope, bounds.sky, bounds, eased, alpha)
    }

    override fun createShapes(bounds: SeasonalSpaces) =
        listOf(styleFor(bounds, argbColor(1f, 56, 189, 248), 0.16f, 0.85f, 0.3f, 0.6f))
}
