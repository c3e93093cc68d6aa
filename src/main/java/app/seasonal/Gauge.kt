package app.seasonal

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import app.drawing.addArc
import app.drawing.addCircle
import app.drawing.frameFraction
import kotlin.math.min

// Cache de 10 quadros do path em duas escalas (cheia e metade), refeito quando a escala cresce.
class Gauge {
    /**
     * This is the largest scale seen so far, and the cache is built at it. It starts at 0, so the
     * first positive finite value builds the cache.
     */
    var maxValue = 0f

    // Metade de maxValue; escala dos paths em halfTicks.
    var halfValue = 0f

    val fullTicks = Array(10) { Path() }

    val halfTicks = Array(10) { Path() }

    // Contornos largos (0.30) e estreitos (0.14) de cada escala.
    var fullStroke = Stroke(1f)

    var fullStrokeSoft = Stroke(1f)

    var halfStroke = Stroke(1f)

    var halfStrokeSoft = Stroke(1f)

    // Desenha o quadro escolhido por touch centrado em (cx, cy). Usa os paths da metade
    // quando maxValue cabe nela e escala o quadro para maxValue.
    fun draw(drawScope: DrawScope, cx: Float, cy: Float, maxValue: Float, touch: Float, alpha: Float) {
        if (alpha <= 0.004f || maxValue <= 0f) return
        updateScale(maxValue)
        // The half cache is used when the request fits in it, so the scale factor stays at 1 or
        // less. With a cache at 100, a request of 40 draws the half paths (50) at 0.8, and 70
        // draws the full paths at 0.7.
        val lunch = maxValue <= halfValue
        val base = if (lunch) halfValue else this.maxValue
        // This rounds to the nearest of the 10 frames: 0.5 × 9 + 0.5 = 5. The index stays within
        // the arrays only while frameFraction returns 0..1.
        val angle = (touch.frameFraction() * 9 + 0.5f).toInt()
        val ticks = if (lunch) halfTicks else fullTicks
        val pointerScale = maxValue / base
        val opacity = min(alpha, 1f)
        drawScope.withTransform({
            translate(cx, cy)
            scale(pointerScale, pointerScale, Offset.Zero)
        }) {
            // Halo largo com alfa baixo, depois um mais estreito, depois o preenchimento.
            drawPath(ticks[angle], ColorPalette.rimColor, opacity * 0.12f, if (lunch) halfStroke else fullStroke)
            drawPath(ticks[angle], ColorPalette.rimColor, opacity * 0.30f, if (lunch) halfStrokeSoft else fullStrokeSoft)
            drawPath(ticks[angle], ColorPalette.bodyColor, opacity)
            // The sizes are in cache units because the scale transform above maps them to
            // maxValue.
            val hub = base * 0.018f
            val hubY = -0.18f * base
            drawCircle(ColorPalette.spotColor, hub, Offset(-0.035f * base, hubY), opacity * 0.95f)
            drawCircle(ColorPalette.spotColor, hub, Offset(base * 0.035f, hubY), opacity * 0.95f)
        }
    }

    // Reconstrói o cache só quando maxValue cresce e é finito.
    fun updateScale(maxValue: Float) {
        // A NaN fails the first test, since every comparison with NaN is false, so isFinite is
        // what rejects it. Growth under 0.05% or any shrink keeps the old cache.
        if (maxValue <= this.maxValue * 1.0005f || !maxValue.isFinite()) return
        this.maxValue = maxValue
        halfValue = maxValue * 0.5f
        for (i in 0 until 10) {
            // Runs from 0 to 1 in nine steps, and i = 9 gives exactly 1.
            val startRatio = i / 9f
            buildTickPath(fullTicks[i], this.maxValue, startRatio)
            buildTickPath(halfTicks[i], halfValue, startRatio)
        }
        // The strokes are rebuilt with the paths so that the widths keep the same ratio to each
        // cache scale.
        fullStroke = Stroke(width = this.maxValue * 0.30f, join = StrokeJoin.Round)
        fullStrokeSoft = Stroke(width = this.maxValue * 0.14f, join = StrokeJoin.Round)
        halfStroke = Stroke(width = halfValue * 0.30f, join = StrokeJoin.Round)
        halfStrokeSoft = Stroke(width = halfValue * 0.14f, join = StrokeJoin.Round)
    }

    companion object {
        fun buildTickPath(path: Path, scale: Float, start: Float) {
            path.run {
                reset()
                // Dois contornos espelhados por quadráticas cuja altura varia com start,
                // depois uma oval, um círculo e dois triângulos no topo.
                val angle = -0.55f + start * 1.05f
                // Mirrors (-0.06, -0.07), where the second contour ends, so the two halves meet
                // symmetrically.
                moveTo(PIVOT_HALF * scale, -PIVOT_DROP * scale)
                quadraticBezierTo(0.45f * scale, (-0.20f + angle * 0.45f) * scale, 1.00f * scale, angle * scale)
                quadraticBezierTo(0.90f * scale, (0.14f + angle) * scale, 0.80f * scale, (angle + 0.30f) * scale)
                quadraticBezierTo(0.68f * scale, (0.12f + angle * 0.55f) * scale, 0.55f * scale, (angle * 0.55f + 0.30f) * scale)
                quadraticBezierTo(0.43f * scale, (0.12f + angle * 0.30f) * scale, 0.30f * scale, (angle * 0.30f + 0.27f) * scale)
                quadraticBezierTo(0.18f * scale, 0.10f * scale, 0.06f * scale, 0.15f * scale)
                close()
                moveTo(-0.06f * scale, 0.15f * scale)
                quadraticBezierTo(-0.18f * scale, 0.10f * scale, -0.30f * scale, (angle * 0.30f + 0.27f) * scale)
                quadraticBezierTo(-0.43f * scale, (0.12f + angle * 0.30f) * scale, -0.55f * scale, (angle * 0.55f + 0.30f) * scale)
                quadraticBezierTo(-0.68f * scale, (0.12f + angle * 0.55f) * scale, -0.80f * scale, (angle + 0.30f) * scale)
                quadraticBezierTo(-0.90f * scale, (0.14f + angle) * scale, -1.00f * scale, angle * scale)
                quadraticBezierTo(-0.45f * scale, (-0.20f + angle * 0.45f) * scale, -0.06f * scale, -0.07f * scale)
                close()
                addArc(0f, scale * 0.04f, scale * 0.11f, scale * 0.20f, 0f)
                addCircle(0f, -0.17f * scale, 0.085f * scale)
                moveTo(-0.08f * scale, -0.21f * scale)
                lineTo(-0.065f * scale, -0.34f * scale)
                lineTo(-0.02f * scale, -0.24f * scale)
                close()
                moveTo(0.02f * scale, -0.24f * scale)
                lineTo(0.065f * scale, -0.34f * scale)
                lineTo(0.08f * scale, -0.21f * scale)
                close()
            }
        }
        // Ponto inicial do primeiro contorno.
        private const val PIVOT_HALF = 0.06f
        private const val PIVOT_DROP = 0.07f
    }
}
