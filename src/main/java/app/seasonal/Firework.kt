/*
 * Draws a field of sparks over a rectangle, either as glowing radial sparks through a WaveShape or
 * as tinted icons through a DecorShape. The private constructor pairs mode 0 with WaveShape and
 * mode 1 with DecorShape; each public constructor chooses one pairing. On every call, draw derives
 * each spark's position, harmonic, phase, size and tint from randomAt(seed, index, channel). The
 * same seed therefore gives the same layout on every frame, and only progress changes the flicker.
 * The shape's size is set once per call before the loop.
 */
package app.seasonal

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import effects.lerp
import effects.oscillate
import effects.randomAt
import effects.scaledCount
import kotlin.math.min
import kotlin.math.pow

/**
 * A field of sparks scattered over an area, each flickering at its own harmonic:
 * either glowing radial sparks or tinted decorative icons.
 */
class Firework private constructor(
    private val mode: Int,
    private val seed: Int,
    private val count: Int,
    private val size: Float,
    private val scale: Float,
    private val drawer: BaseDrawable,
) {
    /** Glowing radial sparks in a single color. */
    constructor(seed: Int, count: Int, size: Float, scale: Float, color: Color) : this(
        0, seed, count, size, scale, WaveShape(color),
    )

    /** Decorative icons tinted between two colors. */
    constructor(
        seed: Int, count: Int, size: Float, scale: Float, from: Color, to: Color,
    ) : this(
        1, seed, count, size, scale, DecorShape(0, from, to),
    )

    /** Warm radial sparks with a minimum size of 3. */
    constructor(scale: Float, seed: Int, count: Int) : this(
        seed, count, 3f, scale, Color(255, 236, 170),
    )

    fun draw(
        d: DrawScope, area: Rect, ctx: SeasonalSpaces, progress: Float, bright: Float,
    ) {
        // The casts rely on the constructors pairing each mode with its shape type.
        when (mode) {
            // Tinted icon per spark.
            1 -> (drawer as DecorShape).let { shape ->
                val n = scaledCount(count, ctx.particleFactor)
                // The whole field is skipped when the scaled count is zero or the brightness is at
                // or below 0.004.
                if (n != 0 && !(bright <= 0.004f)) {
                    shape.setSize(scale * ctx.unit)
                    for (i in 0 until n) {
                        // Channels 0 to 5 of randomAt give each spark its own independent values
                        // for position, harmonic, phase, size and tint.
                        val cx = area.left + area.width * randomAt(seed, i, 0)
                        val cy = area.height * randomAt(seed, i, 1) + area.top
                        // A channel value of 0.5 gives 1.5, truncated to 1, plus 1, which is
                        // harmonic 2.
                        val harmonic = (randomAt(seed, i, 2) * 3).toInt() + 1
                        val phase = randomAt(seed, i, 3) * 6.2831855f
                        // The squared oscillation is lifted onto a floor of 0.35, so icons never
                        // vanish; an oscillation of 0 gives 0.5² · 0.65 + 0.35 = 0.5125.
                        val flicker = (oscillate(progress, phase, harmonic) * 0.5f + 0.5f).pow(2) * 0.65f + 0.35f
                        // Each icon's size lies between size and scale, chosen by channel 4, then
                        // is converted into units.
                        val iconSize = lerp(size, scale, randomAt(seed, i, 4)) * ctx.unit
                        val hueT = randomAt(seed, i, 5) * 0.6f
                        shape.drawIconTinted(d, cx, cy, iconSize, hueT, flicker * bright)
                    }
                }
            }

            // Glowing radial spark per particle.
            else -> (drawer as WaveShape).let { shape ->
                val n = scaledCount(count, ctx.particleFactor)
                if (n != 0 && !(bright <= 0.004f)) {
                    val unit = ctx.unit
                    shape.setSize(scale * unit)
                    for (i in 0 until n) {
                        val cx = area.width * randomAt(seed, i, 0) + area.left
                        val cy = area.height * randomAt(seed, i, 1) + area.top
                        val harmonic = (randomAt(seed, i, 2) * 3).toInt() + 1
                        val phase = randomAt(seed, i, 3) * 6.2831855f
                        // Cubing with no floor lets sparks fade out entirely; an oscillation of 0
                        // gives 0.5³ = 0.125.
                        val flicker = (oscillate(progress, phase, harmonic) * 0.5f + 0.5f).pow(3)
                        val sparkSize = lerp(size, scale, randomAt(seed, i, 4)) * unit
                        val alpha = flicker * bright
                        // Sparks that are too faint or have no size are skipped before any
                        // transform is pushed.
                        if (alpha <= 0.004f || sparkSize <= 0f) continue
                        val sparkScale = shape.scaleFor(sparkSize)
                        // Flicker times bright can exceed 1, so the alpha passed to drawing is
                        // capped at 1.
                        val clamped = min(alpha, 1f)
                        val radius = shape.radius
                        // The spark is drawn around the origin, moved and scaled into place.
                        d.withTransform({
                            translate(cx, cy)
                            scale(sparkScale, sparkScale, Offset.Zero)
                        }) {
                            // The halo is 2.2 times the shape's radius in the shape's own units
                            // and is drawn at 35% of the alpha; the Plus blend makes overlapping
                            // halos brighten.
                            drawCircle(shape.glow, radius * 2.2f, Offset.Zero, 0.35f * clamped, blendMode = BlendMode.Plus)
                            drawPath(shape.path, shape.color, clamped)
                        }
                    }
                }
            }
        }
    }
}
