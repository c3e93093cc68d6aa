package app.seasonal

import graphics.ResolutionQuality
import androidx.compose.ui.geometry.Offset

/** Single-path glyph filled with a vertical gradient: [variant] 0 is an angular shape, any
 *  other value a cluster of circles over a rounded base. */
class GlyphDrawable(val variant: Int) : BaseDrawable() {
    val brush: androidx.compose.ui.graphics.AndroidPath = androidx.compose.ui.graphics.AndroidPath()
    /**
     * Variant 1 starts with emptyBrush and every other variant with defaultBrush; buildShape
     * replaces either one.
     */
    var shape: androidx.compose.ui.graphics.Brush = if (variant == 1) ColorPalette.emptyBrush else GlyphBrushes.defaultBrush

    /**
     * Coordinates are fractions of p around the origin. Variant 0 spans -0.5p to 0.5p vertically,
     * matching its gradient.
     */
    override fun buildShape(p: Float) {
        when (variant) {
            0 -> {
                brush.apply {
                    i()
                    f(p * 0.08f, -p * 0.5f)
                    e(-p * 0.26f, p * 0.06f)
                    e(-p * 0.02f, p * 0.06f)
                    e(-p * 0.1f, p * 0.5f)
                    e(p * 0.27f, -p * 0.08f)
                    e(p * 0.03f, -p * 0.08f)
                    c()
                }
                // The vertical gradient runs from the top tip to the bottom tip, with three evenly
                // spaced stops.
                shape = androidx.compose.ui.graphics.Brush.linearGradient(
                    listOf(androidx.compose.ui.graphics.Color(4294964418L), androidx.compose.ui.graphics.Color(4294955610L), androidx.compose.ui.graphics.Color(4291400221L)),
                    Offset(0f, -p * 0.5f), Offset(0f, p * 0.5f),
                )
            }
            else -> {
                brush.apply {
                    i()
                    ResolutionQuality.addCircle(this, -p * 0.26f, p * 0.02f, p * 0.2f)
                    ResolutionQuality.addCircle(this, -p * 0.04f, -p * 0.10f, p * 0.26f)
                    ResolutionQuality.addCircle(this, p * 0.2f, -p * 0.02f, p * 0.21f)
                    ResolutionQuality.addCircle(this, p * 0.36f, p * 0.07f, p * 0.13f)
                    ResolutionQuality.addRoundRect(this, -p * 0.46f, -p * 0.02f, p * 0.95f, p * 0.2f, p * 0.10f)
                }
                shape = androidx.compose.ui.graphics.Brush.linearGradient(
                    listOf(androidx.compose.ui.graphics.Color.White, androidx.compose.ui.graphics.Color(4292667391L)),
                    Offset(0f, -p * 0.36f), Offset(0f, p * 0.20f),
                )
            }
        }
    }

    fun drawShape(d: androidx.compose.ui.graphics.drawscope.DrawScope, cx: Float, cy: Float, expand: Float, presence: Float) {
        // A presence of 0.004 or less counts as invisible. The check comes before the canvas save,
        // so nothing needs restoring.
        if (presence <= 0.004f || expand <= 0f) return
        val ex = scaleFor(expand)
        // Save the canvas, then translate and scale around the origin.
        val context = d.drawContext
        val savedSize = context.size
        context.canvas.save()
        val transform = context.transform as androidx.compose.ui.graphics.drawscope.DrawTransform
        transform.translate(cx, cy)
        transform.scale(ex, ex, androidx.compose.ui.geometry.Offset.Zero)
        // Only the upper bound needs capping; the early return already handles the low end.
        d.drawPath(brush, shape, presence.coerceAtMost(1f))
        context.canvas.restore(); context.size = savedSize
    }
}
