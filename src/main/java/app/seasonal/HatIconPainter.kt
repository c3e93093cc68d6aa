package app.seasonal

import kotlin.math.max
import androidx.compose.ui.geometry.Offset

import androidx.compose.ui.geometry.Size
// Hat mark drawn from two vector paths plus a shadow oval and a stroked accent.
class HatIconPainter : BaseDrawable() {
    /**
     * outlinePath and highlightPath are rebuilt in buildPaths and read in draw, so draw relies on
     * buildPaths having run first.
     */
    private val outlinePath = androidx.compose.ui.graphics.AndroidPath()
    private val highlightPath = androidx.compose.ui.graphics.AndroidPath()
    private var fillBrush: androidx.compose.ui.graphics.Brush = EditorialEntry.emptyBrush
    private var strokeStyle: androidx.compose.ui.graphics.drawscope.Stroke = androidx.compose.ui.graphics.drawscope.Stroke(1.0f, 0.0f, 0, 0, 30)

    override fun buildPaths(scale: Float) {
        outlinePath.reset()
        outlinePath.moveTo(-scale * 0.3f, -scale * 0.03f)
        outlinePath.quadraticTo(-scale * 0.12f, -scale * 0.55f, scale * 0.02f, -scale * 0.85f)
        outlinePath.quadraticTo(scale * 0.18f, -scale * 1.02f, scale * 0.42f, -scale * 0.9f)
        outlinePath.quadraticTo(scale * 0.2f, -scale * 0.85f, scale * 0.16f, -scale * 0.6f)
        outlinePath.quadraticTo(scale * 0.22f, -scale * 0.3f, scale * 0.3f, -scale * 0.03f)
        outlinePath.close()
        fillBrush = androidx.compose.ui.graphics.Brush.linearGradient(
            listOf(
                androidx.compose.ui.graphics.Color(4284165521L),
                androidx.compose.ui.graphics.Color(4280947013L)
            ),
            Offset(-scale * 0.3f, -scale),
            Offset(scale * 0.3f, 0f)
        )
        highlightPath.reset()
        highlightPath.moveTo(-scale * 0.29f, -scale * 0.05f)
        highlightPath.lineTo(scale * 0.29f, -scale * 0.05f)
        highlightPath.lineTo(scale * 0.26f, -scale * 0.18f)
        highlightPath.lineTo(-scale * 0.25f, -scale * 0.18f)
        highlightPath.close()

        // Width never drops below 1.2. At scale 20 the 0.035 factor gives 0.7, so 1.2 is used; at
        // scale 100 it gives 3.5.
        strokeStyle = androidx.compose.ui.graphics.drawscope.Stroke(max(1.2f, scale * 0.035f), 0f, 0, 0, 30)
    }

    fun draw(drawScope: androidx.compose.ui.graphics.drawscope.DrawScope, x: Float, y: Float, t: Float, sparkle: Float) {
        // A t of zero or less draws nothing.
        if (t <= 0f) return
        val scale = sizeFor(t)
        val pathBound = size
        val layer = (drawScope as androidx.compose.ui.node.LayoutNodeDrawScope).canvasDrawScope.drawContext
        // This checkpoint is written back to layer.size, after canvas.restore(), after the last shape. Any early return
        // between the two would skip that step.
        val checkpoint = layer.size
        layer.canvas.save()
        val transform = layer.transform as androidx.compose.ui.graphics.drawscope.DrawTransform
        transform.translate(x, y)
        val pivot = androidx.compose.ui.geometry.Offset.Zero
        // sparkle is multiplied by 180/π, so a sparkle of 1.0 becomes about 57.3.
        transform.rotate(57.29578f * sparkle, pivot)
        transform.scale(scale, scale, pivot)

        // The left edge at −0.62·size plus a width of 1.24·size centers the oval on x = 0.
        // Likewise, −0.14·size plus half of 0.28·size centers it on y = 0.
        drawScope.drawOval(
            androidx.compose.ui.graphics.Color(4280685117L),
            Offset(-pathBound * 0.62f, -pathBound * 0.14f),
            Size(1.24f * pathBound, 0.28f * pathBound),
        )
        drawScope.drawPath(outlinePath, fillBrush)
        drawScope.drawPath(highlightPath, androidx.compose.ui.graphics.Color(4294937119L))
        drawScope.drawRect(
            androidx.compose.ui.graphics.Color(4294955610L),
            Offset(-pathBound * 0.07f, -pathBound * 0.165f),
            Size(0.14f * pathBound, pathBound * 0.1f),
            style = strokeStyle,
        )
        layer.canvas.restore(); layer.size = checkpoint
    }
}
