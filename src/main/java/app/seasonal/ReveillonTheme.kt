/*
 * Supplies one seasonal effect theme: a band of rectangular blocks with small lit cells drawn
 * behind content, particle bursts and a firework layer drawn over it, and a radial ray icon. The
 * block and cell geometry is built into snowState and rebuilt only when width, height or unit
 * changes, so drawBehind mostly just paints the cached paths. drawEffect hands its work to two
 * shared renderers. All drawing state lives in the companion, so every instance shares it.
 */
package app.seasonal

import app.delegate2.TaggedDelegate
import app.core.CacheUtils
import app.tv.lists.ListUtils2
import app.util.AppHelpers
import drawing.ResolutionQuality
import geometry.Bounds
import geometry.DurationValue
import geometry.GestureEvent
import graphics.BrushFactory
import graphics.ColorConstants
import graphics.Gradient
import io.sentry.f4
import drawscope.DrawScope
import tuples.Pair3
import frame.FrameScope
import kotlin.math.cos
import kotlin.math.sin

class ReveillonTheme(
    name: String,
    primaryColors: ArrayList<ColorConstants>,
    secondaryColors: ArrayList<ColorConstants>,
    accentColors: ArrayList<ColorConstants>
) : SeasonalEffect(name, primaryColors, secondaryColors, accentColors) {

    /**
     * Wraps the single shape from shapesFor in a one-element list.
     */
    override fun createShapes(bounds: SeasonalSpaces): List<DecorShape> {
        return ListUtils2.ofSingle(
            shapesFor(bounds, ResolutionQuality.argb(1f, 255, 200, 90), 0.1f, 0.5f, 0f, 0.8f)
        )
    }

    /**
     * Always true, since ANIMATED is a constant in the companion.
     */
    override val isTimed: Boolean get() = ANIMATED

    /**
     * A scale unit is the width divided by 113, so for bounds 226 wide glowFront is centred at
     * left + 169.5 and top + 16, with radius 113.
     */
    override fun prepare(scope: FrameScope, bounds: Bounds, time: Int) {
        val colors = palettePairs
        val s = bounds.width / 113f
        glowFront.drawIcon(scope, bounds.left + bounds.width * 0.75f, bounds.top + 8f * s, bounds.width * 0.5f, 0.35f)
    }

    /**
     * Centres glowBack on the point GestureEvent reads from time, drifting right by 2% and up by
     * 10% of elapsed, with a radius of 0.95 × elapsed; at elapsed 100 the offset is (+2, −10) and
     * the radius 95.
     */
    override fun onFrame(elapsed: Float, time: Long, scope: FrameScope) {
        glowBack.drawIcon(
            scope = scope,
            centerX = GestureEvent.x(time) + elapsed * 0.02f,
            centerY = GestureEvent.y(time) - elapsed * 0.10f,
            radius = elapsed * 0.95f,
            alpha = -0.32f
        )
    }

    override fun drawBehind(scope: DrawScope, space: SeasonalSpaces, alpha: Float) {
        // Skips drawing when the space is not drawable or its skyline flag is off.
        if (!ResolutionQuality.isDrawable(space) || !space.skyline) {
            return
        }
        val d1 = DurationValue.width(space.size)
        val d2 = DurationValue.height(space.size)
        val snow = snowState
        // The speed, wobble and spin fields store the width, height and unit of the last rebuild,
        // so paths and gradient are rebuilt only when one of these changes.
        if (d1 != snow.speed || d2 != snow.wobble || space.unit != snow.spin) {
            snow.speed = d1
            snow.wobble = d2
            snow.spin = space.unit
            val snowSize = space.unit * 110f
            // Vertical gradient from transparent at 1.8 × snowSize above the bottom to 0.22 alpha
            // at the bottom edge; with unit 1 and height 500 it runs from y 302 to 500.
            snow.paint = Gradient(
                ListUtils2.of(ColorConstants(ResolutionQuality.argb(0f, 255, 90, 200)), ColorConstants(ResolutionQuality.argb(0.22f, 255, 90, 200))),
                null,
                CacheUtils.offset(0f, d2 - snowSize * 1.8f),
                CacheUtils.offset(0f, d2)
            )
            // Both paths are cleared before refilling, otherwise blocks from the previous size
            // would remain.
            snow.shapes.reset()
            snow.copy.reset()
            // Blocks start 10 units left of the edge and sit side by side with a 2-unit gap until
            // x passes the width, so the last block can overhang the right edge.
            var x = -10f * space.unit
            var i = 0
            while (x < d1) {
                // Width and height come from noise keyed by block index i, so the same index
                // always gets the same block; with noise 0.5 and unit 1 a block is 69 wide and
                // 74.25 tall.
                val width = (34f + ResolutionQuality.noise(8, i, 0) * 70f) * space.unit
                val snowHeight = (0.35f + ResolutionQuality.noise(8, i, 1) * 0.65f) * snowSize
                val top = d2 - snowHeight
                ResolutionQuality.addRect(snow.shapes, x, top, width, snowHeight)
                var snowY = top + 8f * space.unit
                var row = 0
                // Cells sit on a 9 by 11 unit grid inset 5 from the left and 8 from the top, and
                // stay 6 clear of the right and bottom; the 69 by 74.25 block above gets 7 columns
                // and 6 rows.
                while (snowY < d2 - 6f * space.unit) {
                    var snowX = x + 5f * space.unit
                    var cell = 0
                    while (snowX < x + width - 6f * space.unit) {
                        // The key 2 + cell + row × 64 leaves keys 0 and 1 for the block size and
                        // gives each cell its own key while a row has fewer than 64 cells.
                        if (ResolutionQuality.noise(8, i, 2 + cell + row * 64) < 0.22f) {
                            ResolutionQuality.addRect(snow.copy, snowX, snowY, 3.5f * space.unit, 5f * space.unit)
                        }
                        snowX += 9f * space.unit
                        cell++
                    }
                    snowY += 11f * space.unit
                    row++
                }
                x += width + 2f * space.unit
                i++
            }
        }
        // W equals the gradient's span, so the band covers exactly the range set during the
        // rebuild.
        val snowSize = space.unit * 110f
        val W = 1.8f * snowSize
        f4.n(scope, snow.paint, CacheUtils.offset(0f, d2 - W), AppHelpers.packFloatPair(d1, W), 0f, null, 120)
        f4.m(scope, snow.shapes, ColorPalette.silhouette, 0f, null, 60)
        f4.m(scope, snow.copy, ColorPalette.lights, 0.55f, null, 56)
    }

    override fun drawEffect(scope: DrawScope, space: SeasonalSpaces, seed: Float, alpha: Float) {
        // Nothing is drawn once alpha is at or below 0.004.
        if (!ResolutionQuality.isDrawable(space) || alpha <= 0.004f) {
            return
        }
        val t = ResolutionQuality.phase(seed)
        // Bursts use fireworksSky when set and fall back to sky; their base lies 20 units below
        // the bottom of the space.
        val u = space.fireworksSky ?: space.sky
        val d2 = DurationValue.height(space.size)
        garlandRenderer.drawBurst(scope, u, space.fireworksAvoid, d2 + 20f * space.unit, space, t, alpha)
        bulbRenderer.draw(scope, space.sky, space, t, alpha)
    }

    override fun drawIcon(scope: DrawScope, center: Long, radius: Float) {
        if (radius <= 0f) {
            return
        }
        var i = 0
        // Twelve rays at 30-degree steps, each from 0.14 to 0.44 of the radius and 0.06 × radius
        // thick, odd rays in glowColor and even ones in haloColor; at radius 100 ray 3 runs from
        // (x, y + 14) to (x, y + 44) with width 6.
        while (i < 12) {
            val cellAngle = (i * 6.2831855f / 12f).toDouble()
            val cosValue = cos(cellAngle).toFloat()
            val sinValue = sin(cellAngle).toFloat()
            val color = if (i % 2 == 1) AccentPalette.glowColor else AccentPalette.haloColor
            f4.i(
                scope,
                color,
                CacheUtils.offset(GestureEvent.x(center) + cosValue * radius * 0.14f, GestureEvent.y(center) + sinValue * radius * 0.14f),
                CacheUtils.offset(GestureEvent.x(center) + cosValue * radius * 0.44f, GestureEvent.y(center) + sinValue * radius * 0.44f),
                radius * 0.06f,
                1,
                0f,
                224
            )
            i++
        }
        (stars.value as SparkleShape).drawAt(scope, GestureEvent.x(center), GestureEvent.y(center), radius * 0.3f, 0.90f, 12)
    }

    companion object {
        /**
         * One FlakeState shared by every instance, so drawing at two alternating sizes rebuilds
         * the cache on each switch.
         */
        val snowState = FlakeState()
        private val ANIMATED = true

        /**
         * Registered in ThemeRegistry under the name reveillon.
         */
        val REVEILLON = ReveillonTheme(
            name = "reveillon",
            primaryColors = buildPalette(4294955610L, 4294967295L, 4293091071L),
            secondaryColors = buildPalette(4294964418L, 4294955610L, 4291400221L),
            accentColors = buildPalette(4294964418L, 4294955610L, 4292453664L)
        )

        /**
         * Holds five colour pairs for the bursts.
         */
        private val garlandRenderer = ParticleBurst(
            43,
            14,
            arrayOf(
                Pair3(
                    ColorConstants(ResolutionQuality.argb(1f, 255, 214, 100)),
                    ColorConstants(ResolutionQuality.argb(1f, 255, 245, 200)),
                ),
                Pair3(
                    ColorConstants(ResolutionQuality.argb(1f, 255, 110, 220)),
                    ColorConstants(ResolutionQuality.argb(1f, 255, 200, 240)),
                ),
                Pair3(
                    ColorConstants(ResolutionQuality.argb(1f, 120, 220, 255)),
                    ColorConstants(ResolutionQuality.argb(1f, 220, 245, 255)),
                ),
                Pair3(
                    ColorConstants(ResolutionQuality.argb(1f, 255, 214, 100)),
                    ColorConstants(ResolutionQuality.argb(1f, 255, 140, 60)),
                ),
                Pair3(
                    ColorConstants(ResolutionQuality.argb(1f, 190, 130, 255)),
                    ColorConstants(ResolutionQuality.argb(1f, 255, 255, 255)),
                ),
            ),
            0.75f
        )

        private val bulbRenderer = Firework(7f, 44, 26)

        /**
         * glowFront and glowBack are separate instances built from the same brushes, drawn by
         * prepare and onFrame respectively.
         */
        private val glowFront = DecorShape(2, BrushFactory.color(4279966511L), BrushFactory.color(4294955610L))

        private val glowBack = DecorShape(2, BrushFactory.color(4279966511L), BrushFactory.color(4294955610L))

        private val stars = TaggedDelegate(13)
    }
}
