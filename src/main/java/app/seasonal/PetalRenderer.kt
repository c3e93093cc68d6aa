package app.seasonal

import drawing.sway
import androidx.compose.ui.geometry.Offset
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

import androidx.compose.ui.geometry.Size
class PetalRenderer(val variant: Int) : BaseDrawable() {
    var primary: Any? = null
    var secondary: Any? = null

    init {
        when (variant) {
            1 -> {
                secondary = ColorPalette.none
                primary = ColorPalette.none
            }
            else -> {
                primary = androidx.compose.ui.graphics.AndroidPath()
                // This is the non-1 setup; variant 1 starts with both fields empty.
                secondary = androidx.compose.ui.graphics.drawscope.Stroke(1f, 0f, 0, 0, 30) // borda
            }
        }
    }

    override fun animate(pulse: Float) {
        when (variant) {
            0 -> {
                (primary as androidx.compose.ui.graphics.AndroidPath).reset()
                // The stroke width never drops below 1, whatever the pulse.
                secondary = androidx.compose.ui.graphics.drawscope.Stroke(max(1f, 0.12f * pulse), 0f, 1, 0, 26)
                // Six arms at 60° steps. Each has a full stem to -pulse, a pair of side branches
                // from half length to 0.7 at ±0.22 * pulse, and a pair of twigs from 0.78 to 0.9
                // at ±0.14 * pulse.
                for (index in 1..6) {
                    val angle = PI.toFloat() * 2f * index / 6f
                    val dx = cos(angle)
                    val dy = sin(angle)
                    val tip = -pulse
                    line(dx, dy, 0f, 0f, tip)
                    val branch = tip * 0.5f
                    val branchTip = tip * 0.7f
                    line(dx, dy, branch, pulse * 0.22f, branchTip)
                    line(dx, dy, branch, tip * 0.22f, branchTip)
                    val twig = tip * 0.78f
                    val twigTip = tip * 0.9f
                    line(dx, dy, twig, pulse * 0.14f, twigTip)
                    line(dx, dy, twig, tip * 0.14f, twigTip)
                }
            }
            else -> {
                val top = -pulse
                // Variant 1 and any other value except 0 replace both fields with gradients that
                // run down to -pulse.
                primary = androidx.compose.ui.graphics.Brush.linearGradient(
                    listOf(androidx.compose.ui.graphics.Color.White, androidx.compose.ui.graphics.Color(4293255918L)),
                    Offset(0f, top),
                    androidx.compose.ui.geometry.Offset.Zero,
                )
                secondary = androidx.compose.ui.graphics.Brush.linearGradient(
                    listOf(androidx.compose.ui.graphics.Color(4294948559L), androidx.compose.ui.graphics.Color(4294938549L)),
                    Offset(0f, top),
                    androidx.compose.ui.geometry.Offset.Zero,
                )
            }
        }
    }

    // Gira os pontos (0, startY) e (tipX, tipY) pelo ângulo dado por dx/dy e os liga com uma linha.
    fun line(dx: Float, dy: Float, startY: Float, tipX: Float, tipY: Float) {
        // Only valid once primary holds an androidx.compose.ui.graphics.AndroidPath; otherwise the cast throws ClassCastException.
        val path = primary as androidx.compose.ui.graphics.AndroidPath
        path.moveTo(0f * dx - startY * dy, startY * dx + 0f * dy)
        path.lineTo(tipX * dx - tipY * dy, tipY * dx + tipX * dy)
    }

    fun draw(frame: androidx.compose.ui.graphics.drawscope.DrawScope, x: Float, y: Float, scale: Float, fire: Float) {
        if (scale <= 0f) return
        val relax = progressScale(scale)
        val quality = qualityScale
        val context = frame.drawContext
        val save = context.size
        context.canvas.save()
        val transform = context.transform as androidx.compose.ui.graphics.drawscope.DrawTransform
        transform.translate(x, y)
        transform.scale(relax, relax, androidx.compose.ui.geometry.Offset.Zero)
        // Two mirrored halves, -1 then 1. The tilt is in radians converted to degrees (57.29578 =
        // 180/π); the base 0.28 rad is about 16°.
        for (index in 0 until 2) {
            val side = if (index == 0) -1f else 1f
            val inner = frame.drawContext
            val innerSave = inner.size
            inner.canvas.save()
            val innerTransform = inner.transform as androidx.compose.ui.graphics.drawscope.DrawTransform
            innerTransform.rotate((sway(fire, side, 2) * 0.05f + 0.28f) * side * 57.29578f, androidx.compose.ui.geometry.Offset.Zero)
            innerTransform.translate(side * quality * 0.05f, 0f)
            val tip = -quality
            frame.drawOval(
                primary as androidx.compose.ui.graphics.Brush,
                Offset(0.15f * tip, tip * 0.96f),
                Size(0.3f * quality, quality * 0.96f),
            )
            frame.drawOval(
                secondary as androidx.compose.ui.graphics.Brush,
                Offset(tip * 0.07f, 0.82f * tip),
                Size(0.14f * quality, 0.72f * quality),
            )
            // Restoring each half before the next keeps the two rotations from stacking.
            inner.canvas.restore()
            inner.size = innerSave
        }
        context.canvas.restore(); context.size = save
    }
}
