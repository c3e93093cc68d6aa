/*
 * Draws a pastel theme: one pink sky tint, a trail effect and a particle ribbon effect in the sky,
 * and streamers and bows at each ground anchor. Frame callbacks are forwarded to an ExpiryCache
 * built from the same two gradient sets as the painters. Each draw pass returns early when
 * isVisible rejects the spaces. In drawForeground, the painter sizes are set once from all anchors
 * before the per-anchor loop draws with them.
 */
package app.seasonal

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.datastore.preferences.protobuf.i_2
import app.layout.FrameContext
import effects.isVisible
import effects.normalizeTime
import effects.rgbaColor
import app.holder.ExpiryCache

/** The maes theme: pastel ribbons, bows and drifting particles. */
object MaesTheme : Horizon(
    "maes",
    colorList(0xFFFF8FB8, 0xFFFFD1E1, 0xFFF0628F),
    colorList(0xFFFFD1E1, 0xFFFF8FB8, 0xFFD63A6F),
    colorList(0xFFFFE1EC, 0xFFFF8FB8),
) {
    /**
     * Built from the shared seasonal gradients and drawn first in drawEffect.
     */
    private val trailStyle = i_2(17, 46, SeasonalPalette.gradients)

    override fun drawIcon(scope: DrawScope, position: Offset, alpha: Float) {
        // The icon keeps its position and is drawn at 0.82 of alpha with a 0.3 tilt.
        cardStyle.draw(scope, position.x, position.y, alpha * 0.82f, 0.3f)
    }

    override fun drawEffect(scope: DrawScope, spaces: SeasonalSpaces, timeScale: Float, scale: Float) {
        // Nothing is drawn once the effect scale is at or below 0.004.
        if (!isVisible(spaces) || scale <= 0.004f) return
        val t = normalizeTime(timeScale)
        // The trail is drawn before the ribbons, so the ribbons paint over it.
        trailStyle.b(scope, spaces.sky, spaces, t, scale)
        ribbonStyle.draw(scope, spaces.sky, spaces, t, scale)
    }

    override val timed: Boolean = true

    override fun drawForeground(scope: DrawScope, spaces: SeasonalSpaces, timeScale: Float) {
        if (!isVisible(spaces)) return
        val ground = spaces.ground
        if (ground.isEmpty()) return
        val unit = spaces.unit
        // The 1.6 factor makes these props larger than the base anchor scale.
        val trim = sumScale(ground) * 1.6f * unit
        streamerStyle.setSize(trim * 64f)
        // The shared bow size follows the 46 figure, while the second bow in the loop passes 40 as
        // its own size.
        bowStyle.setSize(trim * 46f)
        for (spot in ground) {
            val s = anchorScale(spot) * 1.6f * unit
            val dir = if (spot.side > 0) 1f else -1f
            // With s = 1 the streamer is drawn 30 above the anchor at size 64.
            streamerStyle.draw(scope, spot.anchorX, spot.anchorY - 30f * s, s * 64f, 0.2f)
            // The lower bow sits 56 toward the anchor's side and 12 up, tilted -0.4; the upper one
            // sits 18 toward that side and 74 up, tilted 0.8.
            bowStyle.draw(scope, 56f * dir * s + spot.anchorX, spot.anchorY - 12f * s, s * 46f, -0.4f)
            bowStyle.draw(scope, dir * 18f * s + spot.anchorX, spot.anchorY - 74f * s, s * 40f, 0.8f)
        }
    }

    internal val ribbonStyle = ParticleEmitter(
        14,
        14f,
        26f,
        Color(0xFFFFB3CF),
        Color(0xFFF0628F),
    )

    /**
     * Frame updates go to ribbonRenderer, which is the only member here that uses the frame
     * context.
     */
    override fun onFrame(time: Float, position: Long, scope: FrameContext) =
        ribbonRenderer.onFrame(time, position, scope)

    override fun createShapes(ctx: SeasonalSpaces): List<SeasonalTint> = listOf(
        skyTint(ctx, rgbaColor(1f, 255, 120, 170), 0.16f, 0.5f, 0.4f, 0.6f),
    )

    internal val streamerStyle = VariantPainter(gradientPairsA)

    internal val bowStyle = VariantPainter(gradientPairsB)

    internal val ribbonRenderer = ExpiryCache(gradientPairsA, gradientPairsB)

    internal val cardStyle = VariantPainter(gradientPairsA)
}
