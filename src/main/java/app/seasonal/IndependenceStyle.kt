/*
 * Draws one seasonal scene in three layers: animated background stripes, a centre badge, and
 * sparkles with bursts in front. All drawing state lives in companion objects, so every instance
 * shares the stripe gradient cache, the scratch point arrays and path, and the sparkle, burst and
 * badge layers. drawBackground works in two phases. It first rebuilds the three stripe gradients
 * when the bounds or scale differ from the cached pair. It then recomputes each stripe's outline
 * on every frame.
 */
package app.seasonal

import graphics.ResolutionQuality
import io.sentry.f4
import app.core.e4

/** The "independencia" seasonal effect: three waving gradient stripes in the background,
 *  sparkles and bursts in front, and a badge at the centre. */
class IndependenceStyle(
    name: String,
    sky: ArrayList<i1.t_2>,
    doors: ArrayList<i1.t_2>,
    pane: ArrayList<i1.t_2>,
) : SeasonalEffect(name, sky, doors, pane) {

    /**
     * Nothing is drawn unless the scene is active and showBackground is set.
     */
    override fun drawBackground(scope: k1.d_2, state: SceneState, time: Float) {
        if (ResolutionQuality.isActive(state) && state.showBackground) {
            val t = ResolutionQuality.sceneTime(time)
            val bounds = state.bounds
            val scale = state.scale
            val brushes = stripes.brushes
            val originY = bounds.b
            val originX = bounds.c
            // Stripe gradients are rebuilt only when the bounds or the scale change.
            if (bounds != stripes.cachedBounds || scale != stripes.cachedScale) {
                stripes.cachedBounds = bounds
                stripes.cachedScale = scale
                for (i in 0 until 3) {
                    // Each gradient runs from a stripe's first layout point to its fourth. Layout
                    // values are multiplied by scale and offset by the bounds origin.
                    val start = e4.E(ColorPalette.stripeX[i][0] * scale + originX, ColorPalette.stripeY[i][0] * scale + originY)
                    val end = e4.E(ColorPalette.stripeX[i][3] * scale + originX, ColorPalette.stripeY[i][3] * scale + originY)
                    brushes[i] = i1.c0_2(ColorPalette.stripeColors[i], null, start, end)
                }
            }
            // The three stripes share stripes.xs, stripes.ys and stripes.path as scratch storage,
            // so each stripe overwrites what the previous one left there.
            for (i in 0 until 3) {
                val phase = i.toFloat()
                val xs = stripes.xs
                val ys = stripes.ys
                // Four control points per stripe, each swaying on its own phase.
                for (k in 0 until 4) {
                    val baseX = ColorPalette.stripeX[i][k] * scale + originX
                    val point = k.toFloat()
                    // Horizontal sway is the wave value times 10·scale. Vertical sway uses
                    // 8·scale, and its phase advances 1.3 per point instead of 1. This keeps the
                    // two axes out of step.
                    xs[k] = ResolutionQuality.wave(t, phase + point, 1) * (10f * scale) + baseX
                    val baseY = ColorPalette.stripeY[i][k] * scale + originY
                    ys[k] = ResolutionQuality.wave(t, point * 1.3f + phase, 1) * (8f * scale) + baseY
                }
                val thickness = ColorPalette.stripeThickness[i] * scale
                // The lower edge is shifted right by 30% of the thickness; for thickness 20 that
                // is 6.
                val shift = 0.3f * thickness
                val path = stripes.path
                path.i()
                path.f(xs[0], ys[0])
                path.d(xs[1], ys[1], xs[2], ys[2], xs[3], ys[3])
                // The outline visits the four swaying points, then the same points in reverse
                // order. Each reversed point is moved right by shift and down by thickness, which
                // closes the band.
                path.e(xs[3] + shift, ys[3] + thickness)
                path.d(xs[2] + shift, ys[2] + thickness, xs[1] + shift, ys[1] + thickness, xs[0] + shift, ys[0] + thickness)
                path.c()
                // Each stripe is filled with the cached gradient of the same index.
                f4.l(scope, path, brushes[i])
            }
        }
    }

    override fun drawCenter(scope: k1.d_2, center: Long, size: Float) {
        // The badge is sized to 46% of size; for size 200 it gets 92.
        badge.draw(scope, h1.c_2.d(center), h1.c_2.e(center), size * 0.46f, 0f, 1f)
    }

    override fun drawForeground(scope: k1.d_2, state: SceneState, time: Float, alpha: Float) {
        // The foreground is skipped when the scene is inactive or alpha is 0.004 or less.
        if (ResolutionQuality.isActive(state) && !(alpha <= 0.004f)) {
            val t = ResolutionQuality.sceneTime(time)
            sparkles.draw(scope, state.bounds, state, t, alpha)
            // Bursts use targetBounds when it is set, else the scene bounds; sparkles always use
            // the scene bounds.
            val bounds = state.targetBounds ?: state.bounds
            val base = h1.f_2.b(state.size)
            // Burst spread is 20·scale plus a base taken from state.size; for scale 2 and base 10
            // it is 50.
            val spread = state.scale * 20f + base
            bursts.draw(scope, bounds, state.anchor, spread, state, t, alpha)
        }
    }

    /**
     * Two particle specs are built: one green, one yellow, each from explicit RGB values.
     */
    override fun particleSpecs(state: SceneState): List<ParticleSpec> = listOf(
        EffectFactory.particle(state, ResolutionQuality.rgbColor(1f, 0, 156, 59), 0.16f, 0.95f, 0.05f, 0.55f),
        EffectFactory.particle(state, ResolutionQuality.rgbColor(1f, 255, 223, 0), 0.12f, 0.7f, 0.9f, 0.5f),
    )

    companion object {
        // One shared instance named "independencia", built with three colour lists.
        @JvmField
        val style = IndependenceStyle(
            "independencia",
            EffectFactory.colorList(4278230075L, 4294958848L, 4282219760L),
            EffectFactory.colorList(4278230075L, 4294958848L, 4278200182L),
            EffectFactory.colorList(4288544693L, 4294959437L),
        )

        @JvmField
        val stripes = FlagStripes()

        @JvmField
        val sparkles = SparkleLayer(48, 16, 4f, 9f, i1.j0_2.d(4294966225L), i1.j0_2.d(4294958848L))

        @JvmField
        val bursts = BurstLayer(
            49,
            6,
            arrayOf(
                ResolutionQuality.rgbColor(1f, 0, 220, 90) to ResolutionQuality.rgbColor(1f, 200, 255, 210),
                ResolutionQuality.rgbColor(1f, 255, 223, 0) to ResolutionQuality.rgbColor(1f, 255, 250, 200),
                ResolutionQuality.rgbColor(1f, 90, 150, 255) to ResolutionQuality.rgbColor(1f, 220, 235, 255),
            ),
            0.45f,
        )

        @JvmField
        val badge = CenterBadge(0, i1.j0_2.d(4288544693L), i1.j0_2.d(4294959437L))
    }
}
