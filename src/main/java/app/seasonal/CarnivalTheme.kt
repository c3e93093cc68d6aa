/*
 * Draws a carnival theme on top of the base theme's three color lists: pink and cyan sky tints, a
 * fan shape placed per index in prepare, spiral streamers behind the scene, a garland in the sky
 * and fan props at each ground anchor. drawBehind keeps one shared path and stroke in
 * streamerState and reuses them for every streamer on every frame. Each draw pass returns early
 * when isVisible rejects the spaces. In drawForeground, the sizes of the ground painters are set
 * once from all anchors before the per-anchor loop draws with them.
 */
package app.seasonal

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.leanback.widget.z0_2
import app.layout.FrameContext
import effects.isVisible
import effects.normalizeTime
import effects.oscillate
import effects.rgbaColor
import kotlin.math.cos
import kotlin.math.sin

/** The carnival theme: spiral streamers, a garland and ground props. */
object CarnivalTheme : Horizon(
    "carnaval",
    colorList(0xFFFF2E88, 0xFFFFD400, 0xFF00D1FF, 0xFF7CFF4F),
    colorList(0xFFFF2E88, 0xFFFFD400, 0xFF00D1FF),
    colorList(0xFFFFD400, 0xFFFF2E88),
) {
    // Streamer colors, cycled per streamer.
    private val palette: Array<Color> = arrayOf(
        Color(0xFFFF2E88),
        Color(0xFFFFD400),
        Color(0xFF00D1FF),
        Color(0xFF7CFF4F),
        Color(0xFFB56BFF),
    )

    override fun createShapes(ctx: SeasonalSpaces): List<SeasonalTint> = listOf(
        skyTint(ctx, rgbaColor(1f, 255, 46, 136), 0.12f, 0.9f, 0.1f, 0.5f),
        skyTint(ctx, rgbaColor(1f, 0, 209, 255), 0.1f, 0.6f, 0.9f, 0.5f),
    )

    /**
     * The fan is centred horizontally, 36% down the area and half the area wide; its tilt
     * alternates by index parity, so index 3 gets 0.08 and index 4 gets -0.08.
     */
    override fun prepare(scope: FrameContext, area: Rect, index: Int) {
        ribbonsBack.draw(
            scope,
            area.width / 2f + area.left,
            area.height * 0.36f + area.top,
            area.width * 0.5f,
            if (index % 2 == 1) 0.08f else -0.08f,
        )
    }

    override fun drawBehind(scope: DrawScope, spaces: SeasonalSpaces, timeScale: Float) {
        if (!isVisible(spaces)) return
        val streamers = spaces.streamers
        if (streamers.isEmpty()) return
        val t = normalizeTime(timeScale)
        // Each streamer pair gives the spiral's horizontal centre x and the vertical extent y that
        // the strip descends through.
        streamers.forEachIndexed { i, (x, y) ->
            val unit = spaces.unit
            // The strip starts 6 units above the top, so with unit 2 the first point sits at y =
            // -12.
            val base = -6f * unit
            // Colors cycle through the five palette entries, so streamer 5 reuses the first color.
            val color = palette[i % palette.size]
            // The per-streamer phase offsets both the spiral angle and the sway, so neighbouring
            // streamers do not move in step.
            val phase = i * 1.3f
            // Spiral streamer on a reused path; the stroke is rebuilt only when the unit changes.
            val ims = streamerState
            // The radius field holds the last unit seen; since unit is the same for every streamer
            // in a frame, the stroke is rebuilt at most once per unit change.
            if (unit != ims.radius) {
                ims.radius = unit
                ims.stroke = Stroke(width = unit * 3.4f, cap = StrokeCap.Round, join = StrokeJoin.Round)
            }
            // A time-varying rotation, at half the oscillation's amplitude, added to every point's
            // angle so the whole spiral turns.
            val rng = oscillate(t, phase, 1) * 0.5f
            val path = ims.cores
            // The path is shared by all streamers, so without this reset each streamer would also
            // redraw the segments of the ones before it.
            path.reset()
            // 81 points, with n running from 0 to 1 along the strip.
            for (s in 0..80) {
                val n = s / 80f
                // The spiral radius widens from 6 units at the head to 16 units at the tail.
                val length = (10f * n + 6f) * unit
                // Over the full strip the angle sweeps 3.2 turns.
                val angle = 6.2831855f * n * 3.2f + phase + rng
                // The sideways sway scales with n, so the head stays fixed and the tail swings up
                // to 8 units.
                val ribbonX = oscillate(t, 2f * n + phase, 1) * (8f * unit * n) + (cos(angle) * length + x)
                // The vertical part of the circle is squashed to 35% while the strip descends
                // linearly; with n = 0.5, y = 100 and unit 1 the centre line is at 50 - 6 = 44.
                val ribbonY = sin(angle) * length * 0.35f + (n * y + base)
                if (s == 0) path.moveTo(ribbonX, ribbonY)
                else path.lineTo(ribbonX, ribbonY)
            }
            scope.drawPath(path, color, style = ims.stroke)
        }
    }

    /**
     * As alpha grows, the icon moves left by 0.05·alpha, down by 0.08·alpha and grows to
     * 0.62·alpha.
     */
    override fun drawIcon(scope: DrawScope, position: Offset, alpha: Float) {
        cardStyle.draw(
            scope,
            position.x - 0.05f * alpha,
            0.08f * alpha + position.y,
            alpha * 0.62f,
            -0.1f,
        )
    }

    override fun drawEffect(scope: DrawScope, spaces: SeasonalSpaces, timeScale: Float, scale: Float) {
        // Nothing is drawn once the effect scale is at or below 0.004.
        if (!isVisible(spaces) || scale <= 0.004f) return
        val t = normalizeTime(timeScale)
        garlandStyle.i(scope, spaces.sky, spaces, t, scale)
    }

    override fun drawForeground(scope: DrawScope, spaces: SeasonalSpaces, timeScale: Float) {
        if (!isVisible(spaces)) return
        val ground = spaces.ground
        if (ground.isEmpty()) return
        val unit = spaces.unit
        // The summed anchor scales set one shared size for each painter before the loop, while
        // each spot passes its own size to draw.
        val trim = sumScale(ground) * unit
        buntingStyle.setSize(trim * 110f)
        ribbonsStyle.setSize(trim * 78f)
        for (spot in ground) {
            val s = anchorScale(spot) * unit
            // A positive side puts the ribbons to the right of the anchor; zero or negative puts
            // them to the left.
            val dir = if (spot.side > 0) 1f else -1f
            // With s = 1 the bunting is drawn 52 above the anchor at size 110, and the ribbons 118
            // to the side and 30 above it at size 78.
            buntingStyle.draw(scope, spot.anchorX, spot.anchorY - 52f * s, s * 110f, -0.18f)
            ribbonsStyle.draw(scope, dir * 118f * s + spot.anchorX, spot.anchorY - 30f * s, s * 78f, 0.22f)
        }
    }

    /**
     * Drawn only in prepare, behind the streamers.
     */
    internal val ribbonsBack = FanPainter(
        Color(0xFFA84DFF),
        Color(0xFFFF5AD1),
    )

    internal val streamerState = ParticleRing()

    internal val cardStyle = FanPainter(
        Color(0xFFA84DFF),
        Color(0xFFFF5AD1),
    )

    internal val ribbonsStyle = FanPainter(
        Color(0xFFA84DFF),
        Color(0xFFFF5AD1),
    )

    internal val buntingStyle = FanPainter(
        Color(0xFFFFD400),
        Color(0xFFFF7A00),
    )

    /**
     * Drawn by drawEffect into the sky region.
     */
    internal val garlandStyle = z0_2(6, 130, 5)
}
