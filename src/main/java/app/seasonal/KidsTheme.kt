/*
 * Defines a colourful seasonal effect. One of four tilted party hats, chosen by bucket, decorates
 * the given bounds, and another hat is drawn around a frame center. The icon is a sparkle. The
 * animated layer draws rising confetti and then calls bubbleStyle. Every moving value comes from
 * Pseudo.phase of the time. Each confetti piece draws its values from Pseudo.random using the
 * particle seed, the piece index and a channel number from 0 to 3.
 */
package app.seasonal

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.leanback.widget.z0_2
import confetti.Particles
import kotlin.math.max
import motion.Pseudo
import sparkle.Sparkle

object KidsTheme : SeasonalEffect(
    tag = "criancas",
    palette = colorList(0xFFFF4F8B, 0xFFFFD23F, 0xFF3DDC84, 0xFF4FC3FF),
    iconPalette = colorList(0xFFFF4F8B, 0xFFFFD23F, 0xFF4FC3FF),
    tvColors = colorList(0xFFFFE28A, 0xFFFF4F8B)
) {
    val particles = Particles(4)
    val bubbleStyle = z0_2(50, 50, 5)
    val balloons = arrayOf(
        DecorShape(DecorShape.PARTY_HAT, Color(0xFFFF4F8B), Color(0xFFFFD23F)),
        DecorShape(DecorShape.PARTY_HAT, Color(0xFF4FC3FF), Color(0xFFFFFFFF)),
        DecorShape(DecorShape.PARTY_HAT, Color(0xFF3DDC84), Color(0xFFFFD23F)),
        DecorShape(DecorShape.PARTY_HAT, Color(0xFFB56BFF), Color(0xFFFF7AF6))
    )
    val cloud = DecorShape(DecorShape.PARTY_HAT, Color(0xFFFF4F8B), Color(0xFFFFD23F))
    val sparkleBrush = Sparkle(arrayOf(Color(0xFFFF4F8B)))

    override fun prepare(scope: ContentDrawScope, bounds: Rect, bucket: Int) {
        val unit = bounds.width / 113f
        // bucket.mod picks one of the four hats even for negative buckets. The hat sits at 72% of
        // the width, 8 units (width/113) below the top, tilted by 0.3 rad.
        balloons[bucket.mod(balloons.size)]
            .drawIcon(scope, bounds.width * 0.72f + bounds.left,
                unit * 8f + bounds.top, bounds.width * 0.55f, 0.3f)
    }

    override fun createShapes(area: EffectArea) = listOf(
        radialGlow(area, Pseudo.color(1f, 80, 190, 255), 0.12f, 0.2f, 0.9f, 0.6f)
    )

    override fun drawEffect(scope: DrawScope, area: EffectArea, time: Float, alpha: Float) {
        if (!Pseudo.isActive(area) || alpha <= 0.004f) return
        val phase = Pseudo.phase(time)
        val bounds = area.bounds
        // Confetti pieces drift upwards through the area and wrap around
        val count = Pseudo.scaledCount(particles.count, area.density)
        for (i in 0 until count) {
            val seed = particles.seed
            // Each piece starts from its own random offset and advances by phase/6, wrapped to a
            // period of 1.
            val progress = Pseudo.wrap(Pseudo.random(seed, i, 0) + phase / 6f, 1f)
            val pieceSize = Pseudo.lerp(46f, 80f, Pseudo.random(seed, i, 1))
            val scale = area.scale
            val column = Pseudo.random(seed, i, 2)
            val baseX = bounds.width * column + bounds.left
            // The piece sways up to 14×scale around a random column, and each piece's wave is
            // shifted by its own random angle in 0..2π.
            val x = Pseudo.wave(phase, Pseudo.random(seed, i, 3) * 6.2831855f, 1) * (14f * scale) + baseX
            // At progress 0 the piece is 60×scale below the bottom edge, and at progress 1 it is
            // 80×scale above the top. For example, with height 1000, top 0 and scale 1, y runs
            // from 1060 to -80, so pieces enter and leave off-screen.
            val y = 60f * scale + (bounds.height + bounds.top) - (140f * scale + bounds.height) * progress
            val colorIndex = i % particles.colors.size
            particles.sprite.draw(scope, x, y, pieceSize * scale, phase, colorIndex, i.toFloat(), alpha, scale)
        }
        bubbleStyle.i(scope, area.bounds, area, phase, alpha)
    }

    override fun onFrame(size: Float, center: Offset, scope: ContentDrawScope) {
        cloud.drawIcon(scope, 0.02f * size + center.x,
            center.y - 0.1f * size, size * 0.95f, -0.32f)
    }

    override val isTimed: Boolean get() = true

    override fun drawIcon(scope: DrawScope, center: Offset, size: Float) {
        val x = center.x
        val y = center.y - 0.12f * size
        val phase = Pseudo.phase(2.35f)
        val stroke = max(1f, size * 0.035f)
        sparkleBrush.draw(scope, x, y, size * 0.9f, phase, 0, 0f, 1f, stroke)
    }
}
