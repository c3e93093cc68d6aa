/*
 * Draws a batch of rising, swaying particles. draw scales count by ctx.particleFactor and scales
 * batch once per call. It then places each particle from per-index hashes on channel CH, so a
 * particle's path depends only on its index, time, area and unit.
 */
package app.seasonal

import motion.ResolutionQuality
import kotlin.math.PI

class ParticleEmitter(
    val count:  Int,
    val size:   Float,
    val spread: Float,
    salt1: Long,
    salt2: Long,
) {
    val batch = Accessory(0, salt1, salt2)

    fun draw(scope: k1.d_2, area: h1.d_2, ctx: SeasonalSpaces, time: Float, alpha: Float) {
        val visible = ResolutionQuality.scaledCount(count, ctx.particleFactor)
        if (visible == 0 || alpha <= 0.004f) return
        batch.setScale(ctx.unit * spread)
        for (i in 0 until visible) {
            // rising grows by 1 every 6 units of time from a hashed starting offset, and wrap
            // keeps it within one cycle.
            val rising = ResolutionQuality.wrap(ResolutionQuality.hash(CH, i, 0) + time / 6f, 1f)
            val span   = ResolutionQuality.lerp(size, spread, ResolutionQuality.hash(CH, i, 1)) * ctx.unit
            val x      = area.a + area.c() * ResolutionQuality.hash(CH, i, 2) +
                 (18f * ctx.unit) *
                ResolutionQuality.wave(time, 2f * PI.toFloat() * ResolutionQuality.hash(CH, i, 3), 1)
            val y      = (area.b + 40f * ctx.unit) + area.b() * ResolutionQuality.hash(CH, i, 4) -
                 ResolutionQuality.lerp(140f, 280f, ResolutionQuality.hash(CH, i, 5)) * rising * ctx.unit
            // base fades in over rising 0–0.15 and out over 0.75–1. The drawn alpha is 0.95 × base
            // × alpha, and the spin swings up to ±0.25 per unit of wave output.
            val base   = ResolutionQuality.smoothStep(0f, 0.15f, rising) * (1f - ResolutionQuality.smoothStep(0.75f, 1f, rising))
            batch.drawPart(scope, x, y, span, 0.25f * ResolutionQuality.wave(time, i.toFloat(), 1), 0.95f * base * alpha)
        }
    }
}

private const val CH          = 0x13
