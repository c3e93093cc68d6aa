/*
 * Lilac seasonal effect registered as WOMAN that also paints a foreground and a per-frame cloak.
 * drawEffect passes eased progress to hairBody over bounds.sky. drawForeground draws three
 * hairPaint strokes at each ground target after setting a shared base scale. onFrame hands the
 * hero frame to cloak, and drawIcon uses the separate hairCurlPaint.
 */
package app.seasonal

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.datastore.preferences.protobuf.i_2
import app.drawing.argbColor
import app.drawing.easedProgress
import app.drawing.isOnScreen
import app.effects.RingEffect

class WomanAvatar(
    name: String,
    colorsA: ArrayList<Color>,
    colorsB: ArrayList<Color>,
    colorsC: ArrayList<Color>,
) : SeasonalEffect(name, colorsA, colorsB, colorsC) {

    override val hasBackLayer = true

    companion object {
        val WOMAN = WomanAvatar(
            "mulher",
            primary(0xFFC084FC, 0xFFF0ABFC, 0xFF8B47FF),
            primary(0xFFF0ABFC, 0xFFC084FC, 0xFF8B47FF),
            primary(0xFFF5D0FE, 0xFFC084FC)
        )

        // Três pares de cores em tons de lilás e rosa.
        val hairBody = i_2(
            54, 40,
            arrayOf(
                Pair(Color(0xFFF5D0FE), Color(0xFFC084FC)),
                Pair(Color(0xFFEDE9FE), Color(0xFFA78BFA)),
                Pair(Color(0xFFFAE8FF), Color(0xFFE879F9)),
            )
        )

        val hairPaint = VariantPainter(presetA)
        val cloak = RingEffect(presetA, presetB)

        val hairCurlPaint = VariantPainter(presetDefault)
    }

    override fun drawIcon(drawScope: DrawScope, center: Offset, size: Float) {
        hairCurlPaint.draw(drawScope, center.x, center.y, size * 0.82f, 0.3f)
    }

    override fun drawEffect(drawScope: DrawScope, bounds: SeasonalSpaces, progress: Float, alpha: Float) {
        if (!bounds.isOnScreen || alpha <= 0.004f) return
        val eased = progress.easedProgress()
        hairBody.b(drawScope, bounds.sky, bounds, eased, alpha)
    }

    override fun drawForeground(drawScope: DrawScope, bounds: SeasonalSpaces, progress: Float) {
        if (!bounds.isOnScreen || bounds.ground.isEmpty()) return
        // The base scale is set once per frame from the whole ground list, before any draw,
        // because every target shares hairPaint.
        val total = groundScale(bounds.ground) * 96f * bounds.unit
        hairPaint.setBaseScale(total)
        for (target in bounds.ground) {
            // drag scales every offset and size: a weight of 1 with unit 1 gives drag 1.6, so the
            // first draw is 48 above target.y with size 96.
            val drag = target.weight() * 1.6f * bounds.unit
            // Any side that is not above 0 mirrors the two side draws to the left.
            val mirror = if (target.side > 0) 1f else -1f
            // Três desenhos por alvo; os dois últimos espelhados pelo lado do alvo.
            val top = target.y - 30f * drag
            hairPaint.draw(drawScope, target.x, top, drag * 60f, 0.3f)
            hairPaint.draw(drawScope, target.x + mirror * 54f * drag, target.y - 14f * drag, drag * 42f, -0.3f)
            hairPaint.draw(drawScope, target.x + mirror * 14f * drag, target.y - 70f * drag, drag * 36f, 0.9f)
        }
    }

    override fun onFrame(size: Float, origin: Offset, drawScope: ContentDrawScope) {
        // AvatarDrawAdapter calls this before or after drawContent, depending on isFlashing.
        cloak.drawFrame(size, origin, drawScope)
    }

    override fun createShapes(bounds: SeasonalSpaces) =
        listOf(styleFor(bounds, argbColor(1f, 190, 120, 255), 0.16f, 0.6f, 0.4f, 0.6f))
}
