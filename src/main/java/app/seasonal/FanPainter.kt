/*
 * Builds a fan figure from a scale in buildPaths and paints it at a point in draw. buildPaths
 * refills the three reusable paths and replaces the petal brushes, shadow brush and outline
 * stroke. Those start as EditorialEntry.emptyBrush and a width-1 stroke, so buildPaths has to run
 * before draw shows real colors. draw takes a checkpoint and builds the transform from x, y,
 * sparkle and sizeFor(t). It then paints four petals, each under its own nested checkpoint,
 * followed by the body, outline, eyes and dots, and finally restores the first checkpoint.
 */
package app.seasonal

import io.sentry.f4
import kotlin.math.abs
import app.core.e4

// Fan-shaped figure: four rotated petals, a two-color body with outline, eyes and a row of dots.
class FanPainter(primary: Long, secondary: Long) : BaseDrawable() {
    private val startColor = primary
    private val endColor = secondary
    private val bodyPath = i1.j0_2.h()
    private val eyePath = i1.j0_2.h()
    private val dotPath = i1.j0_2.h()
    /**
     * One slot per index into EditorialEntry.petalColors and petalAngles, which draw reads with
     * the same index 0 to 3.
     */
    private val petalBrushes = Array<i1.p_2>(4) { EditorialEntry.emptyBrush }
    private var shadowBrush: i1.p_2 = EditorialEntry.emptyBrush
    private var outlineStroke: k1.h = k1.h(1.0f, 0.0f, 0, 0, 30)

    override fun buildPaths(scale: Float) {
        for (petalIndex in 0 until 4) { // each petal fades to translucent white at the tip
            // Each petal's color is paired with a white at 0.85 alpha, and the last point lies at
            // y = -0.75·scale; with scale 40 that is -30.
            petalBrushes[petalIndex] = i1.c0_2(
                listOf(
                    EditorialEntry.petalColors[petalIndex],
                    i1.t_2(i1.j0_2.b(1.0f, 1.0f, 1.0f, 0.85f, j1.d_2.c))
                ),
                null,
                h1.c_2.b,
                e4.E(0f, -scale * 0.75f)
            )
        }

        // Listing startColor again after endColor gives both ends of the span, from (-0.7,
        // -0.3)·scale to (0.7, 0.3)·scale, the same color.
        shadowBrush = i1.c0_2(
            listOf(
                i1.t_2(startColor),
                i1.t_2(endColor),
                i1.t_2(startColor)
            ),
            null,
            e4.E(-scale * 0.7f, -scale * 0.3f),
            e4.E(0.7f * scale, scale * 0.3f)
        )
        // The outline starts and ends at (0, -0.14·scale), and the last three calls repeat the
        // first three with x negated, so the body is left-right symmetric.
        bodyPath.i()
        bodyPath.f(0f, -scale * 0.14f)
        bodyPath.d(scale * 0.3f, -scale * 0.34f, scale * 0.62f, -scale * 0.36f, scale * 0.78f, -scale * 0.12f)
        bodyPath.d(scale * 0.72f, scale * 0.14f, scale * 0.48f, scale * 0.3f, scale * 0.24f, scale * 0.22f)
        bodyPath.d(0.12f * scale, scale * 0.18f, scale * 0.06f, scale * 0.06f, 0f, scale * 0.06f)
        bodyPath.d(-scale * 0.06f, scale * 0.06f, -scale * 0.12f, scale * 0.18f, -scale * 0.24f, scale * 0.22f)
        bodyPath.d(-scale * 0.48f, scale * 0.3f, -scale * 0.72f, scale * 0.14f, -scale * 0.78f, -scale * 0.12f)
        bodyPath.d(-scale * 0.62f, -scale * 0.36f, -scale * 0.3f, -scale * 0.34f, 0f, -scale * 0.14f)
        bodyPath.c()
        // Width is 2.5% of scale with a floor of 1: scale 20 gives 0.5, which is raised to 1.0,
        // while scale 80 gives 2.0.
        outlineStroke = k1.h(maxOf(1.0f, 0.025f * scale), 0f, 0, 0, 30)
        eyePath.i()
        // Both eyes share size and y and differ only in the sign of x and of the last argument
        // (0.15 and -0.15), so they mirror each other.
        g8.a_2.v(eyePath, -scale * 0.36f, -scale * 0.03f, scale * 0.17f, scale * 0.09f, 0.15f)
        g8.a_2.v(eyePath, scale * 0.36f, -scale * 0.03f, scale * 0.17f, scale * 0.09f, -0.15f)
        dotPath.i()
        for (dotIndex in 0 until 9) {
            val dotT = dotIndex / 8.0f
            val dotX = g8.a_2.L(-scale * 0.68f, 0.68f * scale, dotT)
            // dotT steps through 0, 0.125, … 1, so dotY is -0.2·scale at the middle dot and
            // -0.11·scale at both ends; with scale 100 that is -20 in the centre and -11 at the
            // edges.
            val dotY = abs(dotT - 0.5f) * scale * 0.18f + 0.2f * -scale
            g8.a_2.m(dotPath, dotX, dotY, 0.018f * scale)
        }
    }

    fun draw(drawScope: k1.d_2, x: Float, y: Float, t: Float, sparkle: Float) {
        if (t <= 0f) return
        val drawScale = sizeFor(t)
        // Petal offsets and sizes use size, while the body, eyes and dots keep the coordinates
        // they were given at buildPaths time.
        val pathBound = size
        val layer = drawScope.A()
        val checkpoint = layer.q()
        layer.o().n()
        val transform = layer.q as j7.s_2
        transform.V(x, y)
        val pivot = h1.c_2.b
        // 57.29578 is 180/π, so a sparkle of 0.5 becomes about 28.65.
        transform.T(sparkle * 57.29578f, pivot)
        transform.U(drawScale, drawScale, pivot)

        repeat(4) { petalIndex -> // each petal gets its own offset and rotation
            val petalLayer = drawScope.A()
            val petalCheckpoint = petalLayer.q()
            petalLayer.o().n()
            val petalTransform = petalLayer.q as j7.s_2
            // Every petal shares the offset (0.42, -0.18)·size and differs only in its angle,
            // (petalAngles[i] - 0.6)·180/π; an entry of 0.6 gives 0.
            petalTransform.V(0.42f * pathBound, -pathBound * 0.18f)
            petalTransform.T((EditorialEntry.petalAngles[petalIndex] - 0.6f) * 57.29578f, h1.c_2.b)
            f4.j(
                drawScope,
                petalBrushes[petalIndex],
                e4.E(-pathBound * 0.09f, -pathBound * 0.78f),
                bi.e_2.d(pathBound * 0.18f, 0.8f * pathBound),
                0.0f,
                120
            )
            // Restoring the petal checkpoint before the next iteration keeps one petal's offset
            // and angle from adding onto the next petal's.
            petalLayer.o().j()
            petalLayer.z(petalCheckpoint)
        }

        f4.l(drawScope, bodyPath, shadowBrush, 0.0f, null, 60)
        f4.m(drawScope, bodyPath, EditorialEntry.outlineColor, 0.0f, outlineStroke, 52)
        f4.m(drawScope, eyePath, EditorialEntry.innerColor, 0.0f, null, 60)
        f4.m(drawScope, dotPath, EditorialEntry.dotColor, 0.0f, null, 60)
        u4.c_2.F(layer, checkpoint)
    }
}
