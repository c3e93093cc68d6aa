/*
 * Draws a two-piece decoration whose drawing data depends on variant. Variant 1 starts with
 * ColorPalette.none for both pieces until animate runs, while other variants start with a path and
 * a stroke setting. animate either rebuilds a six-armed branching path (variant 0) or two vertical
 * gradients ending at -pulse (other variants). draw scales to progress and then draws primary and
 * secondary twice, once tilted to each side by an angle that sways with fire.
 */
package app.seasonal

import drawing.sway
import io.sentry.f4
import app.core.e4
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

class PetalRenderer(val variant: Int) : BaseDrawable() {
    var primary: Any? = null
    var secondary: Any? = null

    init {
        // Only variant 1 gets the placeholder shapes; every other value, including 0, gets a path
        // in primary.
        when (variant) {
            1 -> {
                secondary = ColorPalette.none
                primary = ColorPalette.none
            }
            else -> {
                primary = i1.j0_2.h()
                secondary = k1.h(1f, 0f, 0, 0, 30) // borda
            }
        }
    }

    override fun animate(pulse: Float) {
        when (variant) {
            0 -> {
                (primary as i1.h).i()
                // The stroke width follows 0.12 of pulse but never drops below 1.
                secondary = k1.h(max(1f, 0.12f * pulse), 0f, 1, 0, 26)
                for (index in 1..6) {
                    // The six arms are 60° apart; index 6 gives a full turn, the same direction as
                    // angle 0.
                    val angle = PI.toFloat() * 2f * index / 6f
                    val dx = cos(angle)
                    val dy = sin(angle)
                    val tip = -pulse
                    line(dx, dy, 0f, 0f, tip)
                    val branch = tip * 0.5f
                    val branchTip = tip * 0.7f
                    // With pulse 10, each branch runs from (0, -5) to (±2.2, -7) before rotation,
                    // and each twig runs from (0, -7.8) to (±1.4, -9).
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
                primary = io.sentry.hints.j.P(
                    listOf(i1.t_2(i1.t_2.d), i1.t_2(i1.j0_2.d(4293255918L))),
                    e4.E(0f, top),
                    h1.c_2.b,
                    8,
                )
                secondary = io.sentry.hints.j.P(
                    listOf(i1.t_2(i1.j0_2.d(4294948559L)), i1.t_2(i1.j0_2.d(4294938549L))),
                    e4.E(0f, top),
                    h1.c_2.b,
                    8,
                )
            }
        }
    }

    // Gira os pontos (0, startY) e (tipX, tipY) pelo ângulo dado por dx/dy e os liga com uma linha.
    fun line(dx: Float, dy: Float, startY: Float, tipX: Float, tipY: Float) {
        val path = primary as i1.h
        // x' = x*dx - y*dy and y' = y*dx + x*dy. At angle π (dx = -1, dy = 0) both coordinates
        // flip sign.
        path.f(0f * dx - startY * dy, startY * dx + 0f * dy)
        path.e(tipX * dx - tipY * dy, tipY * dx + tipX * dy)
    }

    fun draw(frame: k1.d_2, x: Float, y: Float, scale: Float, fire: Float) {
        // A zero or negative scale draws nothing.
        if (scale <= 0f) return
        val relax = progressScale(scale)
        val quality = qualityScale
        val context = frame.A()
        val save = context.q()
        context.o().n()
        val transform = context.q as j7.s_2
        transform.V(x, y)
        transform.U(relax, relax, h1.c_2.b)
        // Side -1 draws the left piece and side 1 draws the mirrored right piece.
        for (index in 0 until 2) {
            val side = if (index == 0) -1f else 1f
            val inner = frame.A()
            val innerSave = inner.q()
            inner.o().n()
            val innerTransform = inner.q as j7.s_2
            // The tilt is computed in radians and converted to degrees. With zero sway it is ±0.28
            // rad ≈ ±16°, and sway changes it by up to 0.05 rad per unit.
            innerTransform.T((sway(fire, side, 2) * 0.05f + 0.28f) * side * 57.29578f, h1.c_2.b)
            innerTransform.V(side * quality * 0.05f, 0f)
            val tip = -quality
            // primary fills a box 0.3q wide and 0.96q tall above the pivot. secondary below fills
            // a narrower inner box, 0.14q by 0.72q, starting 0.82q up.
            f4.j(
                frame,
                primary as i1.p_2,
                e4.E(0.15f * tip, tip * 0.96f),
                bi.e_2.d(0.3f * quality, quality * 0.96f),
                0f,
                120,
            )
            f4.j(
                frame,
                secondary as i1.p_2,
                e4.E(tip * 0.07f, 0.82f * tip),
                bi.e_2.d(0.14f * quality, 0.72f * quality),
                0f,
                120,
            )
            inner.o().j()
            inner.z(innerSave)
        }
        u4.c_2.F(context, save)
    }
}
