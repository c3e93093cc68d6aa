/*
 * Defines a seasonal effect with a blue and gold palette. It draws one of four accessory variants
 * under the given bounds and a single accessory as its icon. Its background is two radial glows,
 * and its animated layer is two firework sprites that share one phase taken from the time.
 */
package app.seasonal

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import motion.Pseudo

object CountryTheme : SeasonalEffect(
    tag = "pais",
    palette = colorList(0xFF3D7CF0, 0xFF9CC2FF, 0xFFFFD25A),
    iconPalette = colorList(0xFF9CC2FF, 0xFF3D7CF0, 0xFF1A3A8F),
    tvColors = colorList(0xFFD6E6FF, 0xFF7FB0FF)
) {
    val largeBlob = Firework(51, 26, 5f, 11f, Color.d, Color(0xFFFFD25A))
    val smallBlob = Firework(52, 22, 4f, 8f, Color(170, 200, 255))
    val dots = arrayOf(
        Accessory(1, Color(0xFF1F4FA8), Color(0xFF3D7CF0)),
        Accessory(1, Color(0xFF7A1F2B), Color(0xFFC2384B)),
        Accessory(1, Color(0xFF1F6B3A), Color(0xFF2FA35A)),
        Accessory(1, Color(0xFF5B2D91), Color(0xFF8B47FF))
    )
    val dot = Accessory(1, Color(0xFF1F4FA8), Color(0xFF3D7CF0))

    override fun prepare(scope: ContentDrawScope, bounds: Rect, bucket: Int) {
        val unit = bounds.width / 113f
        // bucket.mod keeps the index in 0..3 even for negative buckets, so bucket 5 picks index 1
        // and bucket -1 picks index 3. The accessory is centred horizontally and sits two units
        // (width/113) below the bottom edge.
        dots[bucket.mod(dots.size)]
            .draw(scope, bounds.width / 2f + bounds.left,
                unit * 2f + bounds.bottom, bounds.width * 0.42f)
    }

    override fun drawIcon(scope: DrawScope, center: Offset, size: Float) {
        dot.draw(scope, center.x, center.y, size * 0.95f)
    }

    override fun createShapes(area: EffectArea) = listOf(
        radialGlow(area, Pseudo.color(1f, 60, 120, 255), 0.24f, 0.85f, 0.10f, 0.60f),
        radialGlow(area, Pseudo.color(1f, 255, 200, 90), 0.10f, 0.15f, 1.00f, 0.50f)
    )

    override fun drawEffect(scope: DrawScope, area: EffectArea, time: Float, alpha: Float) {
        if (!Pseudo.isActive(area) || alpha <= 0.004f) return
        val phase = Pseudo.phase(time)
        largeBlob.draw(scope, area.bounds, area, phase, alpha)
        smallBlob.draw(scope, area.bounds, area, phase, alpha)
    }
}
