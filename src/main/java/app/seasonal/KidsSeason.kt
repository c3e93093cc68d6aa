/*
 * Seasonal theme drawn in three passes, each gated by SeasonalMath.isVisible. Behind content,
 * glyphs drift across the upper sky. In the effect pass, a garland is drawn plus rising, spinning
 * bubbles. In front, each ground anchor gets a balloon flanked by two bobbing glyphs. Every
 * particle's position, size and timing come from SeasonalMath.noiseAt under a per-layer seed (61
 * behind, 62 for bubbles), advanced by wrapped time so the motion loops. The drawables live in the
 * companion, so all instances share them and the sizes set on them.
 */
package app.seasonal

import android.support.v4.media.session.r_2
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import app.discover.BubbleSystem
import app.effects.SeasonalMath
import kotlin.math.min
import app.holder.m_2

class KidsSeason(
    name: String,
    primaryColors: ArrayList<Long>,
    secondaryColors: ArrayList<Long>,
    accentColors: ArrayList<Long>,
) : SeasonalEffect(name, primaryColors, secondaryColors, accentColors) {

    override fun drawBehind(scope: DrawScope, ctx: SeasonalSpaces, time: Float) {
        if (!SeasonalMath.isVisible(ctx)) return
        val t = SeasonalMath.timeOf(time)
        val area = ctx.sky
        // countFor scales the base count of 4 by particleFactor. A result of zero means there is
        // nothing to draw.
        val count = SeasonalMath.countFor(4, ctx.particleFactor)
        if (count == 0) return
        val s = ctx.unit
        (bubbles.drawable as GlyphDrawable).setSize(s * 170f)
        for (i in 0 until count) {
            // Phase cycles from 0 to 1 every 6 time units. The (jitter + i)/count term staggers
            // the glyphs: with 4 glyphs and no jitter, glyph 2 runs half a cycle behind glyph 0.
            val phase = SeasonalMath.wrap(t / 6f + (SeasonalMath.noiseAt(61, i, 0) * 0.35f + i) / count, 1f)
            val size = SeasonalMath.lerp(110f, 170f, SeasonalMath.noiseAt(61, i, 1)) * s
            val column = SeasonalMath.noiseAt(61, i, 2)
            // Over one cycle, a glyph drifts 90 units horizontally, centred on its noise-chosen
            // column.
            val x = (phase - 0.5f) * 90f * s + (area.width * column + area.left)
            val row = SeasonalMath.lerp(0.06f, 0.3f, SeasonalMath.noiseAt(61, i, 3))
            val baseY = area.height * row + area.top
            // The noise phase (0 to a full turn) desynchronises each glyph's 3-unit vertical bob.
            val y = SeasonalMath.wave(t, SeasonalMath.noiseAt(61, i, 4) * 6.2831855f, 1) * (3f * s) + baseY
            val fadeIn = SeasonalMath.smoothstep(0f, 0.3f, phase)
            // Alpha ramps up over phase 0 to 0.3, holds at 0.85, and fades out over 0.7 to 1, so
            // the jump when phase wraps happens while the glyph is invisible.
            val alpha = (1f - SeasonalMath.smoothstep(0.7f, 1f, phase)) * fadeIn * 0.85f
            (bubbles.drawable as GlyphDrawable).drawAt(scope, x, y, size, alpha)
        }
    }

    /**
     * The three parts are offset from center in proportion to strength, so the whole icon scales
     * as one.
     */
    override fun drawIcon(scope: DrawScope, center: Offset, strength: Float) {
        if (strength <= 0f) return
        (iconParts.q as BalloonDrawable).draw(
            scope,
            center.x - 0.04f * strength,
            0.16f * strength + center.y,
            strength * 0.42f,
            1f,
        )
        (iconParts.s as GlyphDrawable).drawAt(
            scope,
            center.x - 0.36f * strength,
            0.17f * strength + center.y,
            strength * 0.3f,
            1f,
        )
        (iconParts.r as GlyphDrawable).drawAt(
            scope,
            0.24f * strength + center.x,
            0.15f * strength + center.y,
            strength * 0.46f,
            1f,
        )
    }

    override fun drawEffect(scope: DrawScope, ctx: SeasonalSpaces, time: Float, strength: Float) {
        if (!SeasonalMath.isVisible(ctx)) return
        if (strength <= 0.004f) return

        val t = SeasonalMath.timeOf(time)

        garland.draw(scope, ctx.sky, ctx, t, strength)

        val area = ctx.sky
        val count = SeasonalMath.countFor(14, ctx.particleFactor)
        if (count == 0 || strength <= 0.004f) return
        for (i in 0 until count) {
            // Each bubble's life runs from 0 to 1 every 6 time units, offset by its own noise so
            // the bubbles do not rise together.
            val life = SeasonalMath.wrap(SeasonalMath.noiseAt(62, i, 0) + t / 6f, 1f)
            val baseSize = SeasonalMath.lerp(9f, 22f, SeasonalMath.noiseAt(62, i, 1))
            val s = ctx.unit
            val size = baseSize * s
            val column = SeasonalMath.noiseAt(62, i, 2)
            val baseX = area.width * column + area.left
            val x = SeasonalMath.wave(t, SeasonalMath.noiseAt(62, i, 3) * 6.2831855f, 1) * (16f * s) + baseX
            val top = 40f * s + area.top
            val row = SeasonalMath.noiseAt(62, i, 4)
            // A bubble starts 40 units below the sky top plus its noise row, then rises 120 to 220
            // units over its life. At life 0.5, with a rise of 200 and unit 1, it is 100 above its
            // start.
            val y = area.height * row + top -
                SeasonalMath.lerp(120f, 220f, SeasonalMath.noiseAt(62, i, 5)) * life * s
            val fadeIn = SeasonalMath.smoothstep(0f, 0.18f, life)
            val alpha = (1f - SeasonalMath.smoothstep(0.78f, 1f, life)) * fadeIn * strength
            // pop enlarges the radius by up to 18% during the last fifth of life, while alpha
            // fades out.
            val pop = SeasonalMath.smoothstep(0.8f, 1f, life) * 0.18f + 1f
            // Half the bubbles spin each way, at one full turn per 6 time units.
            val spin = (if (SeasonalMath.noiseAt(62, i, 6) < 0.5f) 1f else -1f) * 6.2831855f * t / 6f
            val angle = SeasonalMath.noiseAt(62, i, 7) * 6.2831855f + spin
            val radius = size * pop
            val bubble = sparkles.drawable as m_2
            // Nothing is drawn for near-zero alpha or a non-positive radius, the same cutoffs
            // GradientShape.drawAt uses.
            if (!(alpha <= 0.004f) && !(radius <= 0f)) {
                val a = min(alpha, 1f)
                // Scaling by radius lets the parts below use unit coordinates: the fill, a 0.96
                // ring turned by angle, a tilted highlight oval and a small dot.
                scope.withTransform({
                    translate(x, y)
                    scale(radius, radius, Offset.Zero)
                }) {
                    drawCircle(bubble.q as Brush, 1f, Offset.Zero, a)
                    // radians to degrees
                    withTransform({ rotate(57.29578f * angle, Offset.Zero) }) {
                        drawCircle(bubble.r as Brush, 0.96f, Offset.Zero, a * 0.8f, bubble.s as Stroke)
                    }
                    withTransform({ rotate(-40f, Offset(-0.42f, -0.42f)) }) {
                        drawOval(Color.White, Offset(-0.64f, -0.52f), Size(0.44f, 0.2f), 0.75f * a)
                    }
                    drawCircle(Color.White, 0.07f, Offset(0.4f, 0.42f), a * 0.5f)
                }
            }
        }
    }

    override fun drawFront(scope: DrawScope, ctx: SeasonalSpaces, time: Float) {
        if (!SeasonalMath.isVisible(ctx)) return
        val tiles = ctx.ground
        // Without ground anchors there is nothing to place balloons on.
        if (tiles.isEmpty()) return

        val t = SeasonalMath.timeOf(time)
        val s = ctx.unit
        val scale = s * 58f
        // Both side glyphs get one shared size from the combined weight of all anchors, set before
        // the loop.
        val lights = ChannelGroup.totalWeight(tiles) * scale * 0.8f
        leftGlyph.setSize(lights)
        rightGlyph.setSize(lights)

        for (i in 0 until tiles.size) {
            val tile = tiles[i]
            val size = ChannelGroup.radiusOf(tile) * scale
            // The balloon sits just beside its anchor, on the side given by the sign of
            // tile.scale.
            val x = (if (tile.scale > 0) 1f else -1f) * size * 0.95f + tile.anchorX
            val y = tile.anchorY - 0.16f * size
            // Alpha pulses between 0.84 and 1.
            val alpha = 0.92f + SeasonalMath.wave(t, 0f, 1) * 0.08f
            balloon.draw(scope, x, y, size, alpha)

            val offset = size * 0.73f
            val top = y - size * 0.04f
            val bob = s * 1.5f
            val leftY = SeasonalMath.wave(t, 0f, 1) * bob + top
            leftGlyph.drawAt(scope, x - offset, leftY, size * 0.8f, 0.97f)
            // The phase of 2 keeps the right glyph's bob out of step with the left one's.
            val rightY = SeasonalMath.wave(t, 2f, 1) * bob + top
            rightGlyph.drawAt(scope, x + offset, rightY, size * 0.75f, 0.97f)
        }
    }

    /**
     * Two anchors with different colours and placement arguments. drawFront positions one balloon
     * from each.
     */
    override fun createShapes(ctx: SeasonalSpaces): List<GroundAnchor> = listOf(
        ChannelGroup.blob(ctx, SeasonalMath.colorOf(1f, 255, 92, 154), 0.1f, 0.1f, 0.05f, 0.5f),
        ChannelGroup.blob(ctx, SeasonalMath.colorOf(1f, 79, 195, 255), 0.1f, 0.92f, 0.95f, 0.55f),
    )

    companion object {
        val INSTANCE = KidsSeason(
            "kids",
            ChannelGroup.create(0xFFFF5C9A, 0xFFFFD23F, 0xFF4FC3FF, 0xFF7CFF4F),
            ChannelGroup.create(0xFFFF5C9A, 0xFFFFD23F, 0xFF4FC3FF),
            ChannelGroup.create(0xFFFFE28A, 0xFFFF5C9A),
        )
        val bubbles = BubbleSystem(9)
        val sparkles = BubbleSystem(7)
        val garland = Firework(63, 14, 3f, 6.5f, Color(0xFFFFFBE0), EditorialEntry.GLOW)
        val balloon = BalloonDrawable(ChannelGroup.PALETTE, 0.09f)
        val leftGlyph = GlyphDrawable(1)
        val rightGlyph = GlyphDrawable(1)
        val iconParts = r_2(17)
    }
}
