/*
 * Pink seasonal effect registered as COUPLE. It draws with two kind-0 Accessory shapes and two
 * particle emitters held in its companion. prepare places leftHair near the top-right corner of a
 * rectangle, and drawIcon draws rightHair unrotated at the icon centre. drawEffect layers both
 * emitters over bounds.sky.
 */
package app.seasonal

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.drawing.argbColor
import app.drawing.easedProgress
import app.drawing.isOnScreen
import app.drawing.wave

class CoupleAvatar(
    name: String,
    colorsA: ArrayList<Color>,
    colorsB: ArrayList<Color>,
    colorsC: ArrayList<Color>,
) : SeasonalEffect(name, colorsA, colorsB, colorsC) {

    companion object {
        val COUPLE = CoupleAvatar(
            "namorados",
            primary(0xFFFF4F7B, 0xFFFF9AB5, 0xFFE8174F),
            primary(0xFFFF9AB5, 0xFFFF4F7B, 0xFFB3123E),
            primary(0xFFFFD1DC, 0xFFFF4F7B)
        )

        val coupleHeadStyle = ParticleEmitter(
            40, 16f, 40f,
            Color(0xFFFF8FB3), Color(0xFFE8174F)
        )

        val coupleAccessory = Firework(46, 14, 3f, 5f, Color(255, 190, 210))
        val leftHair = Accessory(0, Color(0xFFFF8FB3), Color(0xFFE8174F))
        val rightHair = Accessory(0, Color(0xFFFF7AA8), Color(0xFFE8174F))
    }

    // Forma no canto superior direito de bounds, com pulso de escala por índice.
    override fun prepare(drawScope: ContentDrawScope, bounds: Rect, index: Int) {
        val style = presetDefault
        // Layout is in units of width/113: with a width of 226, cx = left + 194.36, cy = top + 24
        // and size = 76.84.
        val unit = bounds.width / 113f
        val cx = bounds.left + bounds.width * 0.86f
        val cy = bounds.top + unit * 12f
        val size = bounds.width * 0.34f
        // pulse changes with index through wave and is passed as drawPart's alpha argument, so it
        // varies opacity (capped at 1), not size.
        val pulse = 0.95f + 2.35f.easedProgress().wave(index, 4) * 0.05f
        leftHair.drawPart(drawScope, cx, cy, size, 0.25f, pulse)
    }

    override fun drawIcon(drawScope: DrawScope, center: Offset, size: Float) {
        // The icon is 95% of size, moved down by 4% of size, unrotated and fully opaque.
        rightHair.drawPart(drawScope, center.x, center.y + size * 0.04f, size * 0.95f, 0f, 1f)
    }

    override fun drawEffect(drawScope: DrawScope, bounds: SeasonalSpaces, progress: Float, alpha: Float) {
        if (!bounds.isOnScreen || alpha <= 0.004f) return
        val eased = progress.easedProgress()
        coupleHeadStyle.draw(drawScope, bounds.sky, bounds, eased, alpha)
        // coupleAccessory is drawn second, so its particles land on top of coupleHeadStyle's.
        coupleAccessory.draw(drawScope, bounds.sky, bounds, eased, alpha)
    }

    override fun createShapes(bounds: SeasonalSpaces) =
        listOf(styleFor(bounds, argbColor(1f, 255, 40, 90), 0.18f, 0.85f, 0.6f, 0.6f))
}
