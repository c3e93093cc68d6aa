/*
 * Builds one glyph outline and its vertical gradient at a given size, then draws them translated
 * and scaled at a point with an opacity. buildShape must run before drawShape, because drawShape
 * fills whatever path and gradient buildShape last produced. Until then, shape holds the starting
 * brush picked from variant. Each call to buildShape rebuilds the same brush path object rather
 * than creating a new one.
 */
package app.seasonal

import graphics.ResolutionQuality
import io.sentry.f4
import app.core.e4

/** Single-path glyph filled with a vertical gradient: [variant] 0 is an angular shape, any
 *  other value a cluster of circles over a rounded base. */
class GlyphDrawable(val variant: Int) : BaseDrawable() {
    val brush: i1.h = i1.j0_2.h()
    /**
     * The starting brush tests variant == 1, but buildShape tests variant == 0, so any value other
     * than 0 gets the circle cluster once it is built.
     */
    var shape: i1.p_2 = if (variant == 1) ColorPalette.emptyBrush else GlyphBrushes.defaultBrush

    override fun buildShape(p: Float) {
        when (variant) {
            0 -> {
                brush.apply {
                    i()
                    // Every coordinate is a fraction of p, so the outline spans -0.5p to 0.5p
                    // vertically; for p = 100 the first point is (8, -50).
                    f(p * 0.08f, -p * 0.5f)
                    e(-p * 0.26f, p * 0.06f)
                    e(-p * 0.02f, p * 0.06f)
                    e(-p * 0.1f, p * 0.5f)
                    e(p * 0.27f, -p * 0.08f)
                    e(p * 0.03f, -p * 0.08f)
                    c()
                }
                // The gradient runs from (0, -0.5p) to (0, 0.5p), matching the outline's top and
                // bottom, through three colour stops.
                shape = i1.c0_2(
                    listOf(i1.j0_2.d(4294964418L), i1.j0_2.d(4294955610L), i1.j0_2.d(4291400221L)),
                    null,
                    e4.E(0f, -p * 0.5f), e4.E(0f, p * 0.5f),
                )
            }
            else -> {
                brush.apply {
                    i()
                    ResolutionQuality.addCircle(this, -p * 0.26f, p * 0.02f, p * 0.2f)
                    ResolutionQuality.addCircle(this, -p * 0.04f, -p * 0.10f, p * 0.26f)
                    ResolutionQuality.addCircle(this, p * 0.2f, -p * 0.02f, p * 0.21f)
                    ResolutionQuality.addCircle(this, p * 0.36f, p * 0.07f, p * 0.13f)
                    // For p = 100 the base starts at (-46, -2) and is 95 wide, 20 high, with
                    // corner radius 10.
                    ResolutionQuality.addRoundRect(this, -p * 0.46f, -p * 0.02f, p * 0.95f, p * 0.2f, p * 0.10f)
                }
                // The gradient's top is the highest circle edge, -0.10p - 0.26p = -0.36p.
                shape = i1.c0_2(
                    listOf(i1.t_2.d, i1.j0_2.d(4292667391L)),
                    null,
                    e4.E(0f, -p * 0.36f), e4.E(0f, p * 0.20f),
                )
            }
        }
    }

    fun drawShape(d: k1.d_2, cx: Float, cy: Float, expand: Float, presence: Float) {
        // Below an opacity of 0.004, or at zero or negative expand, nothing is drawn and the
        // canvas is not touched.
        if (presence <= 0.004f || expand <= 0f) return
        val ex = scaleFor(expand)
        // Save the canvas, then translate and scale around the origin.
        val context = d.A()
        val savedSize = context.q()
        context.o().n()
        val transform = context.q as j7.s_2
        transform.V(cx, cy)
        transform.U(ex, ex, h1.c_2.b)
        // Opacity above 1 is capped at 1.
        f4.l(d, brush, shape, presence.coerceAtMost(1f))
        u4.c_2.F(context, savedSize)
    }
}
