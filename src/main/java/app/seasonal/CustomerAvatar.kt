/*
 * Violet seasonal effect registered as CUSTOMER. drawIcon draws the customerBody panel, and
 * drawEffect draws the customerHead particles over bounds.sky with eased progress. createShapes
 * supplies one style from styleFor.
 */
package app.seasonal

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.drawing.argbColor
import app.drawing.easedProgress
import app.drawing.isOnScreen

class CustomerAvatar(
    name: String,
    colorsA: ArrayList<Color>,
    colorsB: ArrayList<Color>,
    colorsC: ArrayList<Color>,
) : SeasonalEffect(name, colorsA, colorsB, colorsC) {

    companion object {
        val CUSTOMER = CustomerAvatar(
            "cliente",
            primary(0xFF8B47FF, 0xFFE35EFF, 0xFFFFFFFF),
            primary(0xFFE35EFF, 0xFFA43DFF, 0xFF3927F7),
            primary(0xFFF5D0FE, 0xFFE35EFF)
        )

        // Partículas em lilás claro.
        val customerHead = Firework(55, 22, 3f, 6f, Color(230, 190, 255))

        val customerBody = PanelRenderer(
            0.62f, 0.56f,
            Color(0xFF7A4DFF), Color(0xFF4A22C7), Color(0xFFFFD25A)
        )
    }

    override fun drawIcon(drawScope: DrawScope, center: Offset, size: Float) {
        // The panel anchor is moved below the centre by 0.4 of size, for example 40 px for a 100
        // px icon.
        customerBody.drawPanel(drawScope, center.x, center.y + size * 0.4f, size)
    }

    override fun drawEffect(drawScope: DrawScope, bounds: SeasonalSpaces, progress: Float, alpha: Float) {
        // Skips everything when bounds is off-screen or alpha is at or below 0.004.
        if (!bounds.isOnScreen || alpha <= 0.004f) return
        val eased = progress.easedProgress()
        customerHead.draw(drawScope, bounds.sky, bounds, eased, alpha)
    }

    override fun createShapes(bounds: SeasonalSpaces) =
        listOf(styleFor(bounds, argbColor(1f, 140, 70, 255), 0.16f, 0.85f, 0.3f, 0.6f))
}
