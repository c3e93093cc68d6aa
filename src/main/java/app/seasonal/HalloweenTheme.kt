/*
 * Paints a dark seasonal scene in layers. drawBehind draws the moon and webs, clipped to the
 * card's rounded rect when there is one, then drifting fog sprites. drawEffect draws embers
 * bursting from the logo when a logo center exists, and otherwise bubbles that wrap across the
 * sky. drawFront hangs a bobbing spider from the top edge, and drawForeground draws three spikes
 * on each ground item. Positions come from a time phase and from EffectMath.random2d with fixed
 * seeds, so each sprite is placed the same way every frame without keeping per-particle state. The
 * painters and path caches sit in the companion object and are shared by all instances.
 */
package app.seasonal

import app.discover.BubbleSystem
import drawing.DrawScope
import drawing.StrokeStyle
import drawstate.DrawState
import effectmath.EffectMath
import embers.EmberSystem
import geometry.Point
import geometry.Rect
import geometry.Size
import graphics.ColorValue
import graphics.PathBuilder
import graphics.PathShape
import io.sentry.f4
import io.sentry.internal.debugmeta.c
import layout.FrameScope
import offsets.Offsets
import render.DrawContext
import sizes.Sizes
import transform.DrawTransform
import webs.WebPainter
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

/**
 * Passes the four color lists unchanged to SeasonalEffect; the shared instance is HALLOWEEN in the
 * companion.
 */
internal class HalloweenTheme(
    name: String,
    primaryColors: ArrayList<Long>,
    secondaryColors: ArrayList<Long>,
    accentColors: ArrayList<Long>
) : SeasonalEffect(name, primaryColors, secondaryColors, accentColors) {

    /**
     * Reads the companion constant DARK, so it is true for every instance.
     */
    override val isDark: Boolean get() = DARK

    /**
     * The y coordinate falls by 0.02 per unit of phase (phase 10 gives 0.2 less) and is handed to
     * fogSystem with 1.1 times the phase and a fixed -0.35.
     */
    override fun onFrame(phase: Float, size: Long, scope: FrameScope) {
        val spiderX = Point.x(size)
        val spiderY = Point.y(size) - 0.02f * phase
        fogSystem.draw(scope, spiderX, spiderY, phase * 1.1f, -0.35f)
    }

    override fun drawBadge(scope: FrameScope, bounds: Rect, index: Int) {
        // Layout is proportional to the badge width: with width 226, step is 2, x is left + 49.72,
        // y is top + 20 and size is 113.
        val step = bounds.width() / 113f
        val x = bounds.width() * 0.22f + bounds.left
        val y = step * 10f + bounds.top
        val size = bounds.width() * 0.5f
        // Tilt swings around -0.3 by 0.03 times the wave; the badge index offsets the wave, so
        // badges at different indexes rock out of step.
        val tilt = EffectMath.wave(EffectMath.phase(2.35f), index.toFloat(), 1) * 0.03f + -0.3f
        badgePainter.draw(scope, x, y, size, tilt)
    }

    override fun drawBehind(scope: DrawScope, frame: SeasonalSpaces, animSpeed: Float) {
        // Nothing is drawn when EffectMath.isAvailable rejects the frame; the same guard opens
        // every draw pass below.
        if (!EffectMath.isAvailable(frame)) return

        val speedPhase = EffectMath.phase(animSpeed)

        // The card is optional; with a card, webs and moon are clipped to it, and without one they
        // are drawn unclipped.
        val windowShape = frame.card
        if (windowShape != null) {
            val cache = pathCache
            // pathCache.r holds the last card and pathCache.q its path, so the rounded-rect path
            // is rebuilt only when the card changes.
            val unchanged = windowShape == cache.r
            val clip = cache.q as PathBuilder
            if (!unchanged) {
                clip.reset()
                clip.addRoundRect(windowShape)
                cache.r = windowShape
            }
            // draw the webs clipped to the card shape
            val context = scope.context()
            val savedSize = context.size()
            // Canvas state is saved before clipping and restored after drawWebs, and the size is
            // captured and set back, so the clip does not reach the fog drawn below.
            context.canvas().save()
            ((context.transform as DrawTransform).context as DrawContext).canvas().clipPath(clip)
            drawWebs(scope, frame)
            context.canvas().restore()
            context.setSize(savedSize)
        } else {
            drawWebs(scope, frame)
        }

        val band = frame.sky
        // Without a fog rect, the area starts 60% of the way down the sky band; with band top 0
        // and height 500 it starts at y = 300.
        val area = frame.fog ?: Rect(
            band.left,
            band.top + band.height() * 0.6f,
            band.fullWidth,
            band.fullHeight
        )
        val banks = particleState
        // The maximum fog count is scaled by the frame's particle factor; a count of zero ends the
        // pass.
        val particleCount = EffectMath.scaledCount(banks.maxCount, frame.particleFactor)
        if (particleCount == 0) return

        for (i in 0 until particleCount) {
            val seed = banks.seed
            // Every random2d value uses the bank's seed, the sprite index and a channel number, so
            // a sprite keeps the same placement between frames.
            val normalizedX = EffectMath.random2d(seed, i, 0)
            val startX = area.left + normalizedX * area.width()
            val unit = frame.unit
            // A random angle in 0..2π offsets each sprite's wave, so the 50-unit sideways drift is
            // out of step between sprites.
            val driftFactor = EffectMath.random2d(seed, i, 1) * 6.2831855f
            val floatOffset = EffectMath.wave(speedPhase, driftFactor, 1) * (50f * unit)

            val spriteX = floatOffset + startX
            val normalizedY = EffectMath.random2d(seed, i, 2)
            val spriteY = area.top + normalizedY * area.height()
            // Sprite size runs from 160 to 320 units; a random value of 0.5 gives 240 units.
            val spriteSize = EffectMath.lerp(160f, 320f, EffectMath.random2d(seed, i, 3)) * unit

            val context = scope.context()
            val savedSize = context.size()
            // Each sprite is drawn between its own save and restore, so its translate and scale do
            // not pile up on the next sprite.
            context.canvas().save()
            val transform = context.transform as DrawTransform
            transform.translate(spriteX, spriteY)
            val pivot = Point.ORIGIN
            // The unit puff path is stretched to spriteSize across and 0.32 of that down; a size
            // of 200 gives 200 by 64.
            transform.scale(spriteSize, 0.32f * spriteSize, pivot)
            f4.d(scope, banks.puff.path, 1f, pivot, banks.alpha, null, 0, 112)
            context.canvas().restore()
            context.setSize(savedSize)
        }
    }

    override fun drawEffect(scope: DrawScope, frame: SeasonalSpaces, animSpeed: Float, appearAlpha: Float) {
        // The pass is skipped when appearAlpha is at or below 0.004, where nothing would show.
        if (!EffectMath.isAvailable(frame) || appearAlpha <= 0.004f) return

        val speedPhase = EffectMath.phase(animSpeed)
        val effectUnit = frame.unit
        val burstFactor = frame.particleFactor
        val logoCenter = frame.logoBurst
        // A logo center selects the ember burst and returns at the end; bubbles are drawn only
        // when there is no logo center.
        if (logoCenter != null) {
            val system = emberSystem
            // Up to 16 embers, scaled by the particle factor.
            val emberCount = EffectMath.scaledCount(16, burstFactor)
            if (emberCount == 0 || appearAlpha <= 0.004f) return

            (system.gauge as SpritePainter).updateScale(53f * effectUnit)

            for (i in 0 until emberCount) {
                // Seed 11 fixes each ember's angle in 0..2π, its progress offset in 0..1 and a
                // size boost in 0.7..1.3.
                val emberAngle = EffectMath.random2d(11, i, 0) * 6.2831855f
                val normalizedDistance = EffectMath.random2d(11, i, 1)
                val sizeBoost = EffectMath.random2d(11, i, 2) * 0.6f + 0.7f

                // Progress cycles from 0 to 1 at a third of the phase rate; the per-ember offset
                // staggers the embers around the cycle.
                val wrappedProgress = EffectMath.wrap(speedPhase / 3f + normalizedDistance, 1f)
                // Distance starts at 150 units and grows faster toward the end of the cycle; with
                // boost 1, progress 0.5 gives about 150 + 560 × 0.392 ≈ 370 units and progress 1
                // gives 710.
                val driftDistance = (wrappedProgress.pow(1.35f) * 560f * sizeBoost + 150f) * effectUnit
                val packedCenter = logoCenter.packed
                val anchorX = Point.x(packedCenter)
                val angle = emberAngle.toDouble()
                val scatterX = cos(angle).toFloat() * driftDistance + anchorX
                val anchorY = Point.y(packedCenter)
                // Vertical spread is flattened to 0.62 of the horizontal, and the ember rises by
                // up to 40 units as progress grows.
                val scatterY = sin(angle).toFloat() * driftDistance * 0.62f + anchorY -
                        40f * wrappedProgress * effectUnit

                val enterPhase = EffectMath.smoothstep(0.02f, 0.2f, wrappedProgress)
                // Opacity fades in over progress 0.02..0.2 and out over 0.8..1, so the jump when
                // progress wraps to 0 happens while the ember is invisible.
                val particleOpacity = (1f - EffectMath.smoothstep(0.8f, 1f, wrappedProgress)) * enterPhase
                // The wave count i % 7 + 22 varies between embers, so they do not flicker in
                // unison.
                val particleAnimPhase = EffectMath.wave(speedPhase, i.toFloat(), i % 7 + 22) * 0.5f + 0.5f

                (system.gauge as SpritePainter).draw(
                    scope,
                    scatterX,
                    scatterY,
                    (wrappedProgress * 30f * sizeBoost + 14f) * effectUnit,
                    particleAnimPhase,
                    particleOpacity * appearAlpha
                )
            }
            return
        }

        val system = bubbleSystem
        val sky = frame.sky
        // Up to 12 bubbles, scaled by the particle factor.
        val burstCount = EffectMath.scaledCount(12, burstFactor)
        if (burstCount == 0 || appearAlpha <= 0.004f) return

        (system.gauge as SpritePainter).updateScale(45f * effectUnit)
        // The travel range is the sky width plus 70 units on each side, so bubbles wrap while off
        // screen.
        val spreadRange = effectUnit * 70f
        val horizontalRange = sky.width() + spreadRange * 2f
        for (i in 0 until burstCount) {
            // About 30% of bubbles are large; large ones use sizes 25.6..45 and move twice as
            // fast, small ones 16..30.
            val large = EffectMath.random2d(4, i, 0) < 0.3f
            val baseSpan = EffectMath.random2d(4, i, 1)
            val bubbleSize = if (large) EffectMath.lerp(25.6f, 45f, baseSpan) else EffectMath.lerp(16f, 30f, baseSpan)
            // About 70% of bubbles move right and the rest move left.
            val xDirection = if (EffectMath.random2d(4, i, 2) < 0.7f) 1f else -1f
            val horizontalSpeed = if (large) 2f else 1f
            val startOffset = EffectMath.random2d(4, i, 3) * horizontalRange
            val normalizedY = EffectMath.random2d(4, i, 4)
            val baseY = sky.height() * normalizedY + sky.top
            // x = wrap(direction × speed × range × phase / 6 + offset, range) + left − spread,
            // which keeps x between left − spread and right + spread; with range 1000, speed 1 and
            // phase 3, a bubble has moved 500.
            val startX = EffectMath.wrap(
                xDirection * horizontalSpeed * horizontalRange * speedPhase / 6f + startOffset,
                horizontalRange
            ) + sky.left - spreadRange

            // Each bubble sways once or twice per cycle, by up to 16 units vertically.
            val sways = (EffectMath.random2d(4, i, 5) * 2f).toInt() + 1
            val bubbleY =
                EffectMath.wave(speedPhase, EffectMath.random2d(4, i, 6) * 6.2831855f, sways) * (effectUnit * 16f) + baseY

            // The shine wave count is between 18 and 27, and the wave is mapped through × 0.5 +
            // 0.5 to give the alpha.
            val shineCount = (EffectMath.random2d(4, i, 7) * 10f).toInt() + 18
            val alpha = EffectMath.wave(speedPhase, EffectMath.random2d(4, i, 8) * 6.2831855f, shineCount) * 0.5f + 0.5f

            (system.gauge as SpritePainter).draw(
                scope,
                startX,
                bubbleY,
                bubbleSize * effectUnit,
                alpha,
                (if (large) 1f else 0.85f) * appearAlpha
            )
        }
    }

    override fun drawFront(scope: DrawScope, frame: SeasonalSpaces, animSpeed: Float) {
        if (!EffectMath.isAvailable(frame)) return

        // The spider is optional; without a position nothing is drawn in this pass.
        val spider = frame.spider
        if (spider != null) {
            val packed = spider.packed
            val spiderCenterX = Point.x(packed)
            val spiderCenterY = Point.y(packed)
            val effectUnit = frame.unit
            // The hanging point bobs 18 units above and below the spider's center.
            val hangY = EffectMath.wave(EffectMath.phase(animSpeed), 0f, 1) * (18f * effectUnit) + spiderCenterY
            val spiderSize = effectUnit * 12f
            val painter = spiderPainter
            // A size of zero or less, for instance when the unit is zero, skips all spider
            // drawing.
            if (!(spiderSize <= 0f)) {
                val legs = painter.legs
                // The leg path and stroke are rebuilt only when the size changes; the stroke width
                // is 12% of the size.
                if (spiderSize != painter.scale) {
                    painter.scale = spiderSize
                    painter.stroke = StrokeStyle(spiderSize * 0.12f, 0f, 1, 0, 26)
                    legs.reset()
                    // four curved legs on each side
                    for (side in 0 until 2) {
                        val direction = if (side == 0) 1f else -1f
                        for (leg in 0 until 4) {
                            val legIndex = leg.toFloat()
                            val reach = legIndex * spiderSize
                            // Each leg root sits lower than the last: root y = (−0.15 + 0.18 ×
                            // index) × size, so leg 3 starts at 0.39 × size.
                            val rootY = 0.18f * reach + -spiderSize * 0.15f
                            legs.moveTo(0f, rootY)
                            val span = direction * spiderSize
                            // Each leg bends up toward 0.7 of the span and ends at (0.9 + 0.05 ×
                            // index) of the span out and 0.35 × size below its root; direction
                            // mirrors the left side.
                            legs.quadTo(
                                span * 0.7f,
                                reach * 0.1f + (rootY - 0.45f * spiderSize),
                                (legIndex * 0.05f + 0.9f) * span,
                                0.35f * spiderSize + rootY
                            )
                        }
                    }
                }
                // The thread runs from the top edge (y 0) down to the top of the body, half a size
                // above the hanging point.
                f4.i(
                    scope,
                    ColorPalette.threadColor,
                    Offsets.pack(spiderCenterX, 0f),
                    Offsets.pack(spiderCenterX, hangY - 0.5f * spiderSize),
                    effectUnit * 0.8f,
                    0,
                    0.45f,
                    432
                )
                (painter.glow as GlowPainter).draw(scope, spiderCenterX, hangY, spiderSize * 0.95f, 0.4f, 3)
                (scope.context().transform as DrawTransform).translate(spiderCenterX, hangY)
                // Legs and body are drawn in spider-local coordinates after the translate; the
                // negated translate at the end undoes it.
                val bodyColor = ColorPalette.spiderColor
                f4.m(scope, legs, bodyColor, 0f, painter.stroke as StrokeStyle, 52)
                // The body box starts at (−0.38, −0.26) × size and is 0.76 × size wide and 0.92 ×
                // size tall; the head circle sits 0.3 × size above the origin with radius 0.24 ×
                // size.
                f4.k(
                    scope,
                    bodyColor,
                    Offsets.pack(-0.38f * spiderSize, -0.26f * spiderSize),
                    Sizes.pack(0.76f * spiderSize, 0.92f * spiderSize),
                    0f,
                    120
                )
                f4.e(scope, bodyColor, spiderSize * 0.24f, Offsets.pack(0f, spiderSize * -0.3f), 0f, null, 120)
                (scope.context().transform as DrawTransform).translate(-spiderCenterX, -hangY)
            }
        }
    }

    override fun drawForeground(scope: DrawScope, frame: SeasonalSpaces, animSpeed: Float) {
        // An empty ground list ends the pass before any scale is set.
        if (!EffectMath.isAvailable(frame) || frame.ground.isEmpty()) return

        val ground = frame.ground
        val speedPhase = EffectMath.phase(animSpeed)
        val effectUnit = frame.unit
        // The shared spike painter is scaled to the total ground weight × 78 units.
        val totalAdvanceX = totalWeight(ground) * (78f * effectUnit)
        starSystem.setScale(totalAdvanceX)

        val size = ground.size
        for (index in 0 until size) {
            val structure = ground[index]
            val spikeRate = itemWeight(structure) * effectUnit
            // A positive side keeps the spike offsets as they are; any other side mirrors them to
            // the left.
            val sideDirection = if (structure.side > 0) 1f else -1f
            for (spikeIndex in 0 until 3) {
                val row = spikeIndex * 3
                // The x offset is also the wave offset, so each spike, and each mirrored side,
                // flickers on its own schedule.
                val xOffset = spikeParams[row] * sideDirection
                val flicker = (EffectMath.wave(speedPhase, xOffset, 11) * 0.5f + 0.5f) * 0.25f
                // Alpha starts at 0.75 and adds a flicker term; with both waves at 0, flicker is
                // 0.125 and alpha is 0.75 + 0.85 × 0.125 ≈ 0.856.
                val alpha = 0.75f + (EffectMath.wave(speedPhase, xOffset, 23) * 0.15f + 0.85f) * flicker
                // Offsets scale by the item weight; the second spike (offset 82) at rate 0.5 sits
                // 41 from the anchor.
                val centerX = xOffset * spikeRate + structure.anchorX
                val spikeHeight = spikeParams[row + 1] * spikeRate
                val bow = spikeParams[row + 2]
                starSystem.drawScene(scope, centerX, structure.anchorY, spikeHeight, alpha, bow)
            }
        }
    }

    override fun drawIcon(scope: DrawScope, center: Long, effectUnit: Float) {
        val centerX = Point.x(center)
        // The icon is nudged 0.42 units down, and its sway runs 0.8 ± 0.2 with a wave count of 9.
        val centerY = 0.42f * effectUnit + Point.y(center)
        val sway = EffectMath.wave(EffectMath.phase(2.35f), 0f, 9) * 0.2f + 0.8f
        iconPainter.drawScene(scope, centerX, centerY, effectUnit * 0.95f, sway, 0f)
    }

    override fun createShapes(frame: SeasonalSpaces): List<SeasonalTint> {
        // The capacity covers one tint per ground item, the top wash and the optional moon glow.
        val shapes = ArrayList<SeasonalTint>(frame.ground.size + 2)
        for (structure in frame.ground) {
            val emberColor = EffectMath.colorOf(0.26f, 255, 110, 20)
            // Each ground tint is centered 40 units above the item's anchor and spans weight × 420
            // units.
            val emberCenter = Offsets.pack(
                structure.anchorX,
                structure.anchorY - 40f * frame.unit
            )
            val emberWidth = itemWeight(structure) * (frame.unit * 420f)
            shapes.add(SeasonalTint(emberColor, emberCenter, emberWidth))
        }
        // A wide wash is centered at 85% of the width on the top edge and spans 55% of the width.
        shapes.add(
            SeasonalTint(
                EffectMath.colorOf(0.2f, 130, 50, 230),
                Offsets.pack(Size.width(frame.size) * 0.85f, 0f),
                Size.width(frame.size) * 0.55f
            )
        )
        // The moon tint spans six times the moon radius, with 56 units used when the radius is not
        // positive; drawWebs uses 58 units in the same case.
        frame.moon?.let { moon ->
            shapes.add(
                SeasonalTint(
                    EffectMath.colorOf(0.1f, 255, 225, 150),
                    moon.packed,
                    (if (frame.moonRadius > 0f) frame.moonRadius else 56f * frame.unit) * 6f
                )
            )
        }
        return shapes
    }

    companion object {
        @JvmField
        val HALLOWEEN = HalloweenTheme(
            name = "halloween",
            primaryColors = colorsOf(4294937119L, 4290792959L),
            secondaryColors = colorsOf(4294947655L, 4294933018L, 4288953855L),
            accentColors = colorsOf(4294955146L, 4294937119L)
        )

        @JvmField
        val DARK: Boolean = true

        /** Rows of (x offset, height, bend) for the three spikes drawn on each ground item. */
        @JvmField
        val spikeParams = floatArrayOf(
            0.0f, 78.0f, 0.02f,
            82.0f, 56.0f, -0.05f,
            140.0f, 42.0f, 0.07f
        )

        /**
         * drawBehind keeps the last card in r and the matching clip path in q.
         */
        @JvmField
        val pathCache = c(15)

        /**
         * Painters are companion singletons, so scale and cached paths are shared across all theme
         * instances.
         */
        @JvmField
        val moonPainter = MoonPainter()

        @JvmField
        val webPainter = WebPainter()

        /**
         * Supplies the seed, maximum count, puff path and alpha for the fog sprites in drawBehind.
         */
        @JvmField
        val particleState = FogBanks()

        @JvmField
        val bubbleSystem = BubbleSystem(8)

        @JvmField
        val emberSystem = EmberSystem(14)

        @JvmField
        val starSystem = SpikePainter()

        @JvmField
        val spiderPainter = SpiderPainter(0)

        @JvmField
        val badgePainter = OutlinePainter()

        @JvmField
        val fogSystem = OutlinePainter()

        @JvmField
        val iconPainter = SpikePainter()

        /**
         * Called from drawBehind, inside the card clip when there is one; draws the moon, then the
         * webs and their knots.
         */
        @JvmStatic
        fun drawWebs(scope: DrawScope, frame: SeasonalSpaces) {
            val moon = frame.moon
            val unit = frame.unit
            if (moon != null) {
                val packed = moon.packed
                val moonX = Point.x(packed)
                val moonY = Point.y(packed)
                val configuredRadius = frame.moonRadius
                // A moon radius that is not positive, NaN included, falls back to 58 units.
                val radius = if (!(configuredRadius > 0f)) 58f * unit else configuredRadius
                val painter = moonPainter
                if (!(radius <= 0f)) {
                    (painter.glow as GlowPainter).draw(scope, moonX, moonY, radius * 3f, 0.22f, 3)
                    (painter.glow as GlowPainter).draw(scope, moonX, moonY, radius * 1.7f, 0.28f, 3)
                    val context = scope.context()
                    val savedSize = context.size()
                    context.canvas().save()
                    val transform = context.transform as DrawTransform
                    // Translating to the moon and scaling by its radius lets the disc, shade and
                    // craters be drawn in moon-radius units.
                    transform.translate(moonX, moonY)
                    val pivot = Point.ORIGIN
                    transform.scale(radius, radius, pivot)
                    f4.d(scope, painter.disc as PathShape, 1f, pivot, 0f, null, 0, 120)
                    f4.d(scope, painter.shade as PathShape, 1f, pivot, 0f, null, 0, 120)
                    // craters are (x, y, radius) triples in moon-radius units
                    var crater = 0
                    while (crater < ColorPalette.craterSpots.size) {
                        val spots = ColorPalette.craterSpots
                        val craterRadius = spots[crater + 2]
                        val craterCenter = Offsets.pack(spots[crater], spots[crater + 1])
                        f4.e(scope, painter.craterColor, craterRadius, craterCenter, 0.22f, null, 112)
                        crater += 3
                    }
                    // Pairs with the save above and puts back the saved size.
                    DrawState.restore(context, savedSize)
                }
            }

            val webs = frame.webs
            if (!webs.isEmpty()) {
                val painter = webPainter
                if (!webs.isEmpty()) {
                    val path = painter.path as PathBuilder
                    // the path is rebuilt only when the scale or the web list changed
                    if (!(unit == painter.scale && (webs === painter.webs || webs == painter.webs))) {
                        painter.webs = webs
                        painter.scale = unit
                        painter.stroke = StrokeStyle(unit * 0.9f, 0f, 0, 0, 30)
                        path.reset()
                        // The spoke cosines and sines are reused for each web, then read again by
                        // the ring and knot loops of the same web.
                        val cosines = FloatArray(7)
                        val sines = FloatArray(7)
                        // Each web gets three knots of two coordinates, so six floats per web.
                        painter.knots = FloatArray(webs.size * 6)
                        var knot = 0
                        for (web in webs) {
                            val centerX = Point.x(web.center)
                            val centerY = Point.y(web.center)
                            val radius = web.radius
                            // seven spokes fanned between the start and end angle
                            for (spoke in 0 until 7) {
                                // Dividing by 6 spaces the seven spokes evenly from the start
                                // angle to the end angle, both included.
                                val angle = EffectMath.lerp(web.startAngle, web.endAngle, spoke / (7 - 1f)).toDouble()
                                cosines[spoke] = cos(angle).toFloat()
                                sines[spoke] = sin(angle).toFloat()
                                path.moveTo(centerX, centerY)
                                path.lineTo(cosines[spoke] * radius + centerX, sines[spoke] * radius + centerY)
                            }
                            // rings of threads sagging slightly toward the center
                            for (ring in 1..7) {
                                // Rings are spaced slightly outward of linear; ring 1 sits at
                                // about 0.157 of the radius and ring 7 at the full radius.
                                val ringRadius = (ring / 7f).pow(0.95f) * radius
                                for (spoke in 0 until 6) {
                                    val startX = cosines[spoke] * ringRadius + centerX
                                    val startY = sines[spoke] * ringRadius + centerY
                                    val endX = cosines[spoke + 1] * ringRadius + centerX
                                    val endY = sines[spoke + 1] * ringRadius + centerY
                                    // Only the first segment moves the pen, so each ring is one
                                    // connected run of curves across the six gaps.
                                    if (spoke == 0) {
                                        path.moveTo(startX, startY)
                                    }
                                    // The control point is pulled 12% from the chord midpoint
                                    // toward the center, so each thread sags inward.
                                    path.quadTo(
                                        EffectMath.lerp((startX + endX) / 2f, centerX, 0.12f),
                                        EffectMath.lerp((startY + endY) / 2f, centerY, 0.12f),
                                        endX,
                                        endY
                                    )
                                }
                            }
                            // one knot on every other ring
                            for (ring in 2..7 step 2) {
                                val ringRadius = (ring / 7f).pow(0.95f) * radius
                                // Rings 2, 4 and 6 put their knots on spokes 6, 5 and 4.
                                val spoke = ring * 3 % 7
                                val knots = painter.knots as FloatArray
                                knots[knot] = cosines[spoke] * ringRadius + centerX
                                knots[knot + 1] = sines[spoke] * ringRadius + centerY
                                knot += 2
                            }
                        }
                    }
                    f4.m(scope, path, ColorPalette.webColor, 0.32f, painter.stroke as StrokeStyle, 48)
                    var index = 0
                    // Draws a dot of 1.4 units at each knot pair; the method returns once every
                    // knot is drawn.
                    while (true) {
                        val knots = painter.knots as FloatArray
                        if (index >= knots.size) {
                            return
                        }
                        f4.e(
                            scope,
                            ColorValue.DEFAULT,
                            1.4f * unit,
                            Offsets.pack(knots[index], knots[index + 1]),
                            0.6f,
                            null,
                            112
                        )
                        index += 2
                    }
                }
            }
        }
    }
}
