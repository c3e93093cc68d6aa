/*
 * Draws a batch of fireworks whose layout and timing come from noise keyed by seed, particle index
 * and a channel number. Each particle first rises from the ground along a lengthening trail while
 * its cycle is below 0.75. After that it bursts into steps radial streaks for a set duration, then
 * draws nothing until the cycle moves on. The gradient shapes are built once in the constructor
 * from the sprite colours and are picked with i % sprites.size. Big bursts use the fixed gold and
 * orange shapes instead.
 */
package app.seasonal

import drawing.count
import drawing.easedProgress
import drawing.lerp
import drawing.noise
import io.sentry.f4
import app.core.e4
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin

/**
 * Desenha fogos de artifício: o foguete sobe até a origem e depois explode em
 * partículas radiais coloridas pelas cores de [sprites].
 */
class ParticleBurst(
    val seed: Int,
    val density: Int,
    val sprites: Array<vf.l_2<*, *>>,
    val strength: Float,          // interpola a velocidade radial das partículas
) {
    val rocketHead = GradientShape(i1.j0_2.e(255, 240, 200))
    /**
     * flashes and sparks take colour q and embers take colour p, matching core2 and core in
     * drawBurst.
     */
    val flashes = Array(sprites.size) { GradientShape((sprites[it].q as i1.t_2).a) }
    val embers = Array(sprites.size) { GradientShape((sprites[it].p as i1.t_2).a) }
    val sparks = Array(sprites.size) { GradientShape((sprites[it].q as i1.t_2).a) }
    val flash = GradientShape(SeasonalPalette.GOLD)
    val glow = GradientShape(SeasonalPalette.ORANGE)
    val spark = GradientShape(SeasonalPalette.GOLD)

    fun drawBurst(
        frame: k1.d_2,
        area: h1.d_2,
        exclusion: h1.d_2?,
        groundY: Float,
        spaces: SeasonalSpaces,
        time: Float,
        intensity: Float,
    ) {
        // The call returns early when the particle count is zero or intensity is 0.004 or less.
        val number = density.count(spaces.particleFactor)
        if (number == 0 || intensity <= 0.004f) return

        for (i in 0 until number) {
            // Band 0 keeps x in the left 38% of the area, band 1 in the right 38% (starting at
            // 62%), and band 2 anywhere. With width 1000, left 0 and sx 0.5, x is 190, 810 and
            // 500.
            val band = i % 3

            // Sorteia a origem fora da área excluída (até 80 tentativas)
            var x = 0f
            var y = 0f
            var tries = 0
            // Each retry reads new noise channels (w+10, w+11). After 80 tries the last point is
            // kept even if it lies inside the exclusion. Points on its border count as outside.
            do {
                val w = tries * 2
                val sx = noise(seed, i, w + 10)
                val sy = noise(seed, i, w + 11)
                val left = area.a
                x = when (band) {
                    0 -> area.c() * sx * 0.38f + left
                    1 -> area.c() * sx * 0.38f + (area.c() * 0.62f + left)
                    else -> area.c() * sx + left
                }
                y = area.b() * sy + area.b
            } while (++tries < 80 &&
                exclusion != null &&
                x > exclusion.a && x < exclusion.c &&
                y > exclusion.b && y < exclusion.d
            )

            val big = noise(seed, i, 1) < 0.3f
            val roll = noise(seed, i, 2)
            // With roll 0.5, a big burst gets 70 streaks and a small one 100.
            val steps = if (big) (roll * 20f).toInt() + 60 else (roll * 40f).toInt() + 80

            // Start times are spread over the 6-unit cycle. With 10 particles, i = 3 and noise
            // 0.4, offset = (0.2 + 3) * 6 / 10 = 1.92.
            val offset = (noise(seed, i, 3) * 0.5f + i) * 6f / number
            val drift = (noise(seed, i, 4) - 0.5f) * 80f

            val unit = spaces.unit
            val start = drift * unit + x
            val duration = if (big) 2.7f else 1.9f
            val drop = (if (big) 95f else 52f) * unit
            val spread = if (big) 0.22f else 0.14f

            val cycle =
                easedProgress(
                    time - offset,
                    6f,
                )

            if (cycle < 0.75f) {
                // Subida do foguete
                val q = 1f - (1f - cycle / 0.75f).pow(2.2f)

                val lx = lerp(start, x, q)
                val ly = lerp(groundY, y, q)
                // The trail tail follows the head 0.07 behind in q and is clamped at 0, so the
                // launch segment starts as a point.
                val tail = max(0f, q - 0.07f)

                f4.i(
                    frame,
                    SeasonalPalette.TRAIL,
                    e4.E(lerp(start, x, tail), lerp(groundY, y, tail)),
                    e4.E(lx, ly),
                    2.2f * unit,
                    1,
                    intensity * 0.75f,
                    160,
                )

                rocketHead.drawSized(
                    frame,
                    lx,
                    ly,
                    unit * 7f,
                    intensity * 0.9f,
                )
            } else {
                val p = cycle - 0.75f
                // Once p exceeds duration (2.7 for big bursts, 1.9 for small), the particle draws
                // nothing.
                if (!(p > duration)) {
                    val ci = i % sprites.size
                    val core = if (big) SeasonalPalette.ORANGE else (sprites[ci].p as i1.t_2).a
                    val core2 = if (big) SeasonalPalette.GOLD else (sprites[ci].q as i1.t_2).a
                    val heat = if (big) glow else embers[ci]
                    val flare = if (big) spark else sparks[ci]

                    // The flash is shown for the first 0.28 of the burst, and its alpha falls
                    // linearly from 0.4 * intensity to zero.
                    if (p < 0.28f) {
                        (if (big) flash else flashes[ci]).drawAt(
                            frame,
                            x,
                            y,
                            120f * unit,
                            (1f - p / 0.28f) * 0.4f * intensity,
                            12,
                        )
                    }

                    val burst = p / duration
                    val flicker = (1f - burst).pow(if (big) 0.9f else 1.3f)

                    // The tail end of each streak follows the same motion delayed by spread, so
                    // the streak length comes from that delay.
                    val lag = max(0f, p - spread)
                    // Expansion levels off towards 1/2.1 ≈ 0.476 of the energy. At p = 1, expand ≈
                    // 0.418; with unit 1 a big burst's gravity term is 47.5.
                    val expand = (1f - exp(p * -2.1f)) / 2.1f
                    val trail = (1f - exp(-2.1f * lag)) / 2.1f

                    val half = drop * 0.5f
                    val gravity = half * p * p
                    val tack = half * lag * lag

                    val edge = lerp(3f, 1.2f, burst) * unit
                    // strength 0 gives 230 and strength 1 gives 400, scaled by unit; big bursts
                    // are 20% smaller.
                    val blaze = lerp(230f, 400f, strength) * (if (big) 0.8f else 1f) * unit

                    // Perto do fim as partículas cintilam
                    val nearEnd = p > duration * 0.55f
                    val key = seed * 131 + i

                    for (k in 0 until steps) {
                        val glowDecay = if (nearEnd) {
                            (sin(38f * p + k) * 0.45f + 0.55f) * flicker
                        } else {
                            flicker
                        }

                        val ashfall = glowDecay * intensity

                        // Streaks whose combined alpha is 0.004 or less are skipped entirely.
                        if (!(ashfall <= 0.004f)) {
                            // Streaks are evenly spaced around the circle, with up to 0.12 rad of
                            // jitter per streak.
                            val angle = noise(key, k, 0) * 0.12f + k * 2f * PI.toFloat() / steps
                            val energy = lerp(0.72f, 1.04f, noise(key, k, 1)) * blaze

                            val rx = cos(angle) * energy
                            val ry = sin(angle) * energy
                            val headX = rx * expand + x
                            val headY = ry * expand + y + gravity

                            // Even and odd streaks alternate between the two colours and the two
                            // head shapes.
                            val even = k % 2 == 0
                            f4.i(
                                frame,
                                if (even) core else core2,
                                e4.E(rx * trail + x, ry * trail + y + tack),
                                e4.E(headX, headY),
                                edge,
                                1,
                                min(1f, ashfall),
                                160,
                            )

                            (if (even) heat else flare).drawSized(
                                frame,
                                headX,
                                headY,
                                unit * 4.5f,
                                ashfall * 0.55f,
                            )

                            f4.e(
                                frame,
                                SeasonalPalette.CREAM,
                                unit * 1.4f,
                                e4.E(headX, headY),
                                min(1f, ashfall * 0.9f),
                                null,
                                48,
                            )
                        }
                    }
                }
            }
        }
    }
}
