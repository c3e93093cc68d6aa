/*
 * Paints a hat mark. buildPaths refills the outline and highlight paths and replaces the fill
 * brush and accent stroke from a scale. draw replays them under a transform built from x, y,
 * sparkle·180/π and sizeFor(t). The draw order is the shadow shape, the filled outline, the
 * highlight and then the stroked accent, each painted over the one before, all between a
 * checkpoint and its restore.
 */
package app.seasonal

import io.sentry.f4
import kotlin.math.max
import app.core.e4

// Hat mark drawn from two vector paths plus a shadow oval and a stroked accent.
class HatIconPainter : BaseDrawable() {
    private val outlinePath = i1.j0_2.h()
    private val highlightPath = i1.j0_2.h()
    private var fillBrush: i1.p_2 = EditorialEntry.emptyBrush
    private var strokeStyle: k1.h = k1.h(1.0f, 0.0f, 0, 0, 30)

    override fun buildPaths(scale: Float) {
        outlinePath.i()
        // The outline starts at (-0.3, -0.03)·scale, its arguments reach as far as y =
        // -1.02·scale, and it ends at (0.3, -0.03)·scale. This matches the fill brush span from
        // (-0.3, -1)·scale to (0.3, 0).
        outlinePath.f(-scale * 0.3f, -scale * 0.03f)
        outlinePath.h(-scale * 0.12f, -scale * 0.55f, scale * 0.02f, -scale * 0.85f)
        outlinePath.h(scale * 0.18f, -scale * 1.02f, scale * 0.42f, -scale * 0.9f)
        outlinePath.h(scale * 0.2f, -scale * 0.85f, scale * 0.16f, -scale * 0.6f)
        outlinePath.h(scale * 0.22f, -scale * 0.3f, scale * 0.3f, -scale * 0.03f)
        outlinePath.c()
        fillBrush = i1.c0_2(
            listOf(
                i1.t_2(i1.j0_2.d(4284165521L)),
                i1.t_2(i1.j0_2.d(4280947013L))
            ),
            null,
            e4.E(-scale * 0.3f, -scale),
            e4.E(scale * 0.3f, 0f)
        )
        highlightPath.i()
        highlightPath.f(-scale * 0.29f, -scale * 0.05f)
        highlightPath.e(scale * 0.29f, -scale * 0.05f)
        highlightPath.e(scale * 0.26f, -scale * 0.18f)
        highlightPath.e(-scale * 0.25f, -scale * 0.18f)
        highlightPath.c()

        // Width is 3.5% of scale but never below 1.2: scale 20 gives 0.7, which is raised to 1.2,
        // while scale 40 gives 1.4.
        strokeStyle = k1.h(max(1.2f, scale * 0.035f), 0f, 0, 0, 30)
    }

    fun draw(drawScope: k1.d_2, x: Float, y: Float, t: Float, sparkle: Float) {
        if (t <= 0f) return
        val scale = sizeFor(t)
        val pathBound = size
        // The layer comes from casting drawScope to x1.c0_2, so this draw requires that
        // implementation, unlike FanPainter, which calls drawScope.A().
        val layer = (drawScope as x1.c0_2).p.q
        val checkpoint = layer.q()
        layer.o().n()
        val transform = layer.q as j7.s_2
        transform.V(x, y)
        val pivot = h1.c_2.b
        transform.T(57.29578f * sparkle, pivot)
        transform.U(scale, scale, pivot)

        f4.k(
            drawScope,
            i1.j0_2.d(4280685117L),
            e4.E(-pathBound * 0.62f, -pathBound * 0.14f),
            bi.e_2.d(1.24f * pathBound, 0.28f * pathBound),
            0.0f,
            120
        )
        f4.l(drawScope, outlinePath, fillBrush, 0.0f, null, 60)
        f4.m(drawScope, highlightPath, i1.j0_2.d(4294937119L), 0.0f, null, 60)
        f4.o(
            drawScope,
            i1.j0_2.d(4294955610L),
            e4.E(-pathBound * 0.07f, -pathBound * 0.165f),
            bi.e_2.d(0.14f * pathBound, pathBound * 0.1f),
            0.0f,
            strokeStyle,
            104
        )
        u4.c_2.F(layer, checkpoint)
    }
}
