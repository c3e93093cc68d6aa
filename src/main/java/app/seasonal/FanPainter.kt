package app.seasonal

import kotlin.math.abs
import androidx.compose.ui.geometry.Offset

import androidx.compose.ui.geometry.Size
// Fan-shaped figure: four rotated petals, a two-color body with outline, eyes and a row of dots.
class FanPainter(primary: Long, secondary: Long) : BaseDrawable() {
    private val startColor = primary
    private val endColor = secondary
    private val bodyPath = androidx.compose.ui.graphics.AndroidPath()
    private val eyePath = androidx.compose.ui.graphics.AndroidPath()
    private val dotPath = androidx.compose.ui.graphics.AndroidPath()
    private val petalBrushes = Array<androidx.compose.ui.graphics.Brush>(4) { EditorialEntry.emptyBrush }
    private var shadowBrush: androidx.compose.ui.graphics.Brush = EditorialEntry.emptyBrush
    private var outlineStroke: androidx.compose.ui.graphics.drawscope.Stroke = androidx.compose.ui.graphics.drawscope.Stroke(1.0f, 0.0f, 0, 0, 30)

    override fun buildPaths(scale: Float) {
        // petalColors needs at least four entries, one per petal.
        for (petalIndex in 0 until 4) { // each petal fades to translucent white at the tip
            petalBrushes[petalIndex] = androidx.compose.ui.graphics.Brush.linearGradient(
                listOf(
                    EditorialEntry.petalColors[petalIndex],
                    androidx.compose.ui.graphics.Color(androidx.compose.ui.graphics.Color(1.0f, 1.0f, 1.0f, 0.85f, androidx.compose.ui.graphics.colorspace.ColorSpaces.Srgb))
                ),
                androidx.compose.ui.geometry.Offset.Zero,
                Offset(0f, -scale * 0.75f)
            )
        }

        // The stops run primary, secondary, primary. Both ends of the diagonal from (−0.7,
        // −0.3)·scale to (0.7, 0.3)·scale therefore share the primary color.
        shadowBrush = androidx.compose.ui.graphics.Brush.linearGradient(
            listOf(
                androidx.compose.ui.graphics.Color(startColor),
                androidx.compose.ui.graphics.Color(endColor),
                androidx.compose.ui.graphics.Color(startColor)
            ),
            Offset(-scale * 0.7f, -scale * 0.3f),
            Offset(0.7f * scale, scale * 0.3f)
        )
        bodyPath.reset()
        // The outline is mirrored about x = 0: each left curve is a right curve with x negated and
        // its points reversed, so edit both halves together. It is widest at ±0.78·scale and dips
        // to (0, 0.06·scale) at the bottom center.
        bodyPath.moveTo(0f, -scale * 0.14f)
        bodyPath.cubicTo(scale * 0.3f, -scale * 0.34f, scale * 0.62f, -scale * 0.36f, scale * 0.78f, -scale * 0.12f)
        bodyPath.cubicTo(scale * 0.72f, scale * 0.14f, scale * 0.48f, scale * 0.3f, scale * 0.24f, scale * 0.22f)
        bodyPath.cubicTo(0.12f * scale, scale * 0.18f, scale * 0.06f, scale * 0.06f, 0f, scale * 0.06f)
        bodyPath.cubicTo(-scale * 0.06f, scale * 0.06f, -scale * 0.12f, scale * 0.18f, -scale * 0.24f, scale * 0.22f)
        bodyPath.cubicTo(-scale * 0.48f, scale * 0.3f, -scale * 0.72f, scale * 0.14f, -scale * 0.78f, -scale * 0.12f)
        bodyPath.cubicTo(-scale * 0.62f, -scale * 0.36f, -scale * 0.3f, -scale * 0.34f, 0f, -scale * 0.14f)
        bodyPath.close()
        outlineStroke = androidx.compose.ui.graphics.drawscope.Stroke(maxOf(1.0f, 0.025f * scale), 0f, 0, 0, 30)
        eyePath.reset()
        // The eyes sit at ±0.36·scale with opposite tilts, matching the mirrored body.
        g8.a_2.v(eyePath, -scale * 0.36f, -scale * 0.03f, scale * 0.17f, scale * 0.09f, 0.15f)
        g8.a_2.v(eyePath, scale * 0.36f, -scale * 0.03f, scale * 0.17f, scale * 0.09f, -0.15f)
        dotPath.reset()
        for (dotIndex in 0 until 9) {
            // dotT steps 0, 0.125 … 1 over nine dots. The middle dot sits at y = −0.2·scale. The
            // end dots, where |dotT − 0.5| = 0.5, sit 0.09·scale further along +y.
            val dotT = dotIndex / 8.0f
            val dotX = androidx.compose.ui.util.lerp(-scale * 0.68f, 0.68f * scale, dotT)
            val dotY = abs(dotT - 0.5f) * scale * 0.18f + 0.2f * -scale
            g8.a_2.m(dotPath, dotX, dotY, 0.018f * scale)
        }
    }

    fun draw(drawScope: androidx.compose.ui.graphics.drawscope.DrawScope, x: Float, y: Float, t: Float, sparkle: Float) {
        if (t <= 0f) return
        val drawScale = sizeFor(t)
        val pathBound = size
        val layer = drawScope.drawContext
        val checkpoint = layer.size
        layer.canvas.save()
        val transform = layer.transform as androidx.compose.ui.graphics.drawscope.DrawTransform
        transform.translate(x, y)
        val pivot = androidx.compose.ui.geometry.Offset.Zero
        transform.rotate(sparkle * 57.29578f, pivot)
        transform.scale(drawScale, drawScale, pivot)

        repeat(4) { petalIndex -> // each petal gets its own offset and rotation
            val petalLayer = drawScope.drawContext
            // Each petal's checkpoint is taken before its own offset and rotation, and it is given
            // to z at the end of the same pass. Keep the two paired.
            val petalCheckpoint = petalLayer.size
            petalLayer.canvas.save()
            val petalTransform = petalLayer.transform as androidx.compose.ui.graphics.drawscope.DrawTransform
            petalTransform.translate(0.42f * pathBound, -pathBound * 0.18f)
            // petalAngles needs four entries. The angle minus 0.6 is turned from radians to
            // degrees, so an entry of 0.6 gives no turn.
            petalTransform.rotate((EditorialEntry.petalAngles[petalIndex] - 0.6f) * 57.29578f, androidx.compose.ui.geometry.Offset.Zero)
            drawScope.drawOval(
                petalBrushes[petalIndex],
                Offset(-pathBound * 0.09f, -pathBound * 0.78f),
                Size(pathBound * 0.18f, 0.8f * pathBound),
            )
            petalLayer.canvas.restore()
            petalLayer.size = petalCheckpoint
        }

        drawScope.drawPath(bodyPath, shadowBrush)
        drawScope.drawPath(bodyPath, EditorialEntry.outlineColor, style = outlineStroke)
        drawScope.drawPath(eyePath, EditorialEntry.innerColor)
        drawScope.drawPath(dotPath, EditorialEntry.dotColor)
        layer.canvas.restore(); layer.size = checkpoint
    }
}
