package app.seasonal

import graphics.ResolutionQuality
import androidx.compose.ui.geometry.Offset

import androidx.compose.ui.geometry.Size
/** Sun figure drawn around its own origin: a soft glow, five gradient ellipses, a halo, a filled
 *  crown, a stroked curve, a filled face shape and two eyes. All geometry follows [scale]. */
class SunScene : BaseDrawable() {

    /**
     * Stays 0 until buildShape runs, and drawScene then collapses every shape to zero size.
     */
    var scale = 0f
    val headPath: androidx.compose.ui.graphics.AndroidPath = androidx.compose.ui.graphics.AndroidPath()
    val bodyPath: androidx.compose.ui.graphics.AndroidPath = androidx.compose.ui.graphics.AndroidPath()
    val smilePath: androidx.compose.ui.graphics.AndroidPath = androidx.compose.ui.graphics.AndroidPath()
    var glowBrush: androidx.compose.ui.graphics.Brush = ColorPalette.emptyBrush
    val ringBrushes: Array<androidx.compose.ui.graphics.Brush> = Array(5) { ColorPalette.emptyBrush }
    var haloBrush: androidx.compose.ui.graphics.Brush = ColorPalette.emptyBrush
    var accentBrush: androidx.compose.ui.graphics.Brush = ColorPalette.emptyBrush
    var strokeStyle = androidx.compose.ui.graphics.drawscope.Stroke(1f)

    override fun buildShape(size: Float) {
        // Geometry is written in a 100-unit space, so size 200 gives s = 2 and the glow radius
        // becomes 240.
        val s = size / 100f
        scale = s
        // Wide soft glow.
        glowBrush = androidx.compose.ui.graphics.Brush.radialGradient(
            *arrayOf(
                0.033f to ResolutionQuality.rgbColor(1f, 255, 140, 30),
                1f to ResolutionQuality.rgbColor(0f, 255, 140, 30),
            ),
            center = Offset(0f, -8f * s),
            radius = 120f * s,
        )
        // ringLayout holds three values per ring (x, radiusX, radiusY), so it needs at least 15
        // entries for the five brushes.
        for (i in ringBrushes.indices) {
            val ringX = ColorPalette.ringLayout[i * 3]
            val radiusX = ColorPalette.ringLayout[i * 3 + 1]
            ringBrushes[i] = androidx.compose.ui.graphics.Brush.radialGradient(
                *arrayOf(
                    0f to androidx.compose.ui.graphics.Color(4294951004L),
                    0.5f to androidx.compose.ui.graphics.Color(4294081555L),
                    1f to androidx.compose.ui.graphics.Color(4288297480L),
                ),
                center = Offset((ringX - radiusX * 0.3f) * s, s * -52f),
                radius = radiusX * 1.45f * s,
            )
        }
        // Centre and radius match the halo circle drawn in drawScene, so the gradient fades to
        // zero exactly at its edge.
        haloBrush = androidx.compose.ui.graphics.Brush.radialGradient(
            listOf(
                ResolutionQuality.rgbColor(1f, 255, 190, 60),
                ResolutionQuality.rgbColor(0f, 255, 190, 60),
            ),
            Offset(0f, -38f * s),
            46f * s,
        )
        accentBrush = androidx.compose.ui.graphics.Brush.radialGradient(
            *arrayOf(
                0.048f to ResolutionQuality.rgbColor(1f, 255, 248, 190),
                1f to ResolutionQuality.rgbColor(1f, 255, 150, 20),
            ),
            center = Offset(0f, -38f * s),
            radius = s * 42f,
        )
        // Crown outline, filled.
        headPath.apply {
            i()
            f(-6f * s, -71f * s)
            h(-3f * s, -87f * s, 9f * s, -96f * s)
            e(14f * s, -90f * s)
            h(5f * s, -83f * s, 6f * s, -71f * s)
            c()
        }
        // Open curve, drawn as a stroke.
        bodyPath.apply {
            i()
            f(6f * s, -74f * s)
            d(22f * s, -86f * s, 30f * s, -70f * s, 22f * s, -64f * s)
        }
        // The stroke width follows the scale: s = 2 gives 4.4.
        strokeStyle = androidx.compose.ui.graphics.drawscope.Stroke(2.2f * s)
        // Three small three-point shapes plus a closed lower shape.
        smilePath.apply {
            i()
            ColorPalette.addTriangle(this, -30f * s, -44f * s, -11f * s, -44f * s, -21f * s, -60f * s)
            ColorPalette.addTriangle(this, 11f * s, -44f * s, 30f * s, -44f * s, 21f * s, -60f * s)
            ColorPalette.addTriangle(this, -5f * s, -33f * s, 5f * s, -33f * s, 0f, -41f * s)
            f(-31f * s, -27f * s)
            h(0f, 0f, 31f * s, -27f * s)
            h(0f, -13f * s, -31f * s, -27f * s)
            c()
        }
    }

    /** Draws the scene at ([cx], [cy]), scaled by [expand] and rotated by [rotation] radians;
     *  [haloRing] scales the opacity of the glow, the halo and the face. */
    fun drawScene(d: androidx.compose.ui.graphics.drawscope.DrawScope, cx: Float, cy: Float, expand: Float, haloRing: Float, rotation: Float) {
        // Returns before the canvas is saved, so no save is left without its restore.
        if (expand <= 0f) return
        val ex = scaleFor(expand)
        val s = scale
        // Save the canvas, then translate, rotate and scale around the origin.
        val context = d.drawContext
        // The saved value must reach context.size, after canvas.restore(), at the end, or the transforms below leak into later
        // drawing.
        val savedSize = context.size
        context.canvas.save()
        val transform = context.transform as androidx.compose.ui.graphics.drawscope.DrawTransform
        transform.translate(cx, cy)
        val pivot = androidx.compose.ui.geometry.Offset.Zero
        // Radians to degrees.
        transform.rotate(57.29578f * rotation, pivot)
        transform.scale(ex, ex, pivot)

        // Later calls paint over earlier ones: glow, rings and halo first, then crown, stroke,
        // face and eyes. The alpha is clamped, so haloRing 3 gives 1.
        d.drawOval(glowBrush, Offset(-125f * s, -80f * s), Size(250f * s, 140f * s), ResolutionQuality.clamp01(0.4f * haloRing))
        for (i in ringBrushes.indices) {
            val ringX = ColorPalette.ringLayout[i * 3]
            val radiusX = ColorPalette.ringLayout[i * 3 + 1]
            val radiusY = ColorPalette.ringLayout[i * 3 + 2]
            // Top-left is offset by each radius, so every ellipse is centred at (ringX, -38) in
            // scaled units.
            d.drawOval(ringBrushes[i], Offset((ringX - radiusX) * s, (-38f - radiusY) * s), Size(radiusX * 2f * s, radiusY * 2f * s))
        }
        d.drawCircle(haloBrush, s * 46f, Offset(0f, -38f * s), ResolutionQuality.clamp01(0.3f * haloRing))
        d.drawPath(headPath, ColorPalette.crownColor)
        d.drawPath(bodyPath, ColorPalette.mouthColor, style = strokeStyle)
        // The face never fades below 0.55 for non-negative haloRing and reaches 1 at haloRing 1.
        val faceAlpha = ResolutionQuality.clamp01(0.45f * haloRing + 0.55f)
        d.drawPath(smilePath, accentBrush, faceAlpha)
        d.drawRect(ColorPalette.eyeColor, Offset(-13f * s, -21.5f * s), Size(7f * s, 7f * s))
        d.drawRect(ColorPalette.eyeColor, Offset(7f * s, -21f * s), Size(7f * s, 7f * s))

        context.canvas.restore(); context.size = savedSize
    }
}
