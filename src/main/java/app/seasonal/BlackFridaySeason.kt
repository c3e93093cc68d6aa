/*
 * Seasonal theme that draws three layers, each gated by SeasonalMath.isVisible: one black radial
 * glow behind content, a lantern glyph scaled by strength as its icon, and a firework layer over
 * the sky area in the effect pass. Its drawing helpers live in the companion, so every instance
 * shares them, and INSTANCE is the ready-made theme.
 */
package app.seasonal

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import app.effects.SeasonalMath
import kotlin.math.max

class BlackFridaySeason(
    name: String,
    primaryColors: ArrayList<Long>,
    secondaryColors: ArrayList<Long>,
    accentColors: ArrayList<Long>,
) : SeasonalEffect(name, primaryColors, secondaryColors, accentColors) {

    override fun drawBehind(scope: DrawScope, ctx: SeasonalSpaces, time: Float) {
        if (!SeasonalMath.isVisible(ctx)) return

        // One large glow towards the top right.
        val a = ctx.size
        val w = a.width
        val h = a.height
        // The glow radius is 70% of the longer side. On a 1000 by 600 area that gives 700, centred
        // at (850, 180).
        val size = max(w, h) * 0.7f
        streamer.drawAt(scope, w * 0.85f, h * 0.3f, size, 0.25f, BlendMode.SrcOver)
    }

    override fun drawIcon(scope: DrawScope, center: Offset, strength: Float) {
        if (strength <= 0f) return
        // easeIn turns strength into a uniform scale, applied after moving the origin to center.
        val pulse = lantern.easeIn(strength)

        scope.withTransform({
            translate(center.x, center.y)
            scale(pulse, pulse, Offset.Zero)
        }) {
            drawPath(lantern.shape, lantern.brush)
        }
    }

    override fun drawEffect(scope: DrawScope, ctx: SeasonalSpaces, time: Float, strength: Float) {
        if (!SeasonalMath.isVisible(ctx)) return
        // Strengths at or below 0.004 draw nothing, the same near-zero cutoff GradientShape uses
        // for alpha.
        if (strength <= 0.004f) return

        fireworks.draw(scope, ctx.sky, ctx, SeasonalMath.timeOf(time), strength)
    }

    override fun createShapes(ctx: SeasonalSpaces): List<GroundAnchor> = listOf(
        ChannelGroup.blob(ctx, SeasonalMath.colorOf(1f, 255, 190, 60), 0.08f, 0.8f, 0.25f, 0.5f),
    )

    companion object {
        val INSTANCE = BlackFridaySeason(
            "blackfriday",
            ChannelGroup.create(0xFFB8860B, 0xFFFFD25A, 0xFFFFF4C2),
            ChannelGroup.create(0xFFFFF4C2, 0xFFFFD25A, 0xFFB8860B),
            ChannelGroup.create(0xFFFFF4C2, 0xFFFFD25A, 0xFFB8860B),
        )
        // These helpers sit in the companion, so all instances share them along with any state
        // they hold.
        val streamer = GradientShape(Color.Black)
        val fireworks = Firework(6f, 45, 22)
        val lantern = GlyphDrawable(0)
    }
}
