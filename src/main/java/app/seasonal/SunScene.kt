package app.seasonal

import graphics.ResolutionQuality
import io.sentry.f4
import app.core.e4

/** Sun figure drawn around its own origin: a soft glow, five gradient ellipses, a halo, a filled
 *  crown, a stroked curve, a filled face shape and two eyes. All geometry follows [scale]. */
class SunScene : BaseDrawable() {

    /**
     * Stays 0 until buildShape runs, and drawScene then collapses every shape to zero size.
     */
    var scale = 0f
    val headPath: i1.h = i1.j0_2.h()
    val bodyPath: i1.h = i1.j0_2.h()
    val smilePath: i1.h = i1.j0_2.h()
    var glowBrush: i1.p_2 = ColorPalette.emptyBrush
    val ringBrushes: Array<i1.p_2> = Array(5) { ColorPalette.emptyBrush }
    var haloBrush: i1.p_2 = ColorPalette.emptyBrush
    var accentBrush: i1.p_2 = ColorPalette.emptyBrush
    var strokeStyle = k1.h(1f)

    override fun buildShape(size: Float) {
        // Geometry is written in a 100-unit space, so size 200 gives s = 2 and the glow radius
        // becomes 240.
        val s = size / 100f
        scale = s
        // Wide soft glow.
        glowBrush = io.sentry.hints.j.S(
            arrayOf(
                0.033f to ResolutionQuality.rgbColor(1f, 255, 140, 30),
                1f to ResolutionQuality.rgbColor(0f, 255, 140, 30),
            ),
            e4.E(0f, -8f * s),
            120f * s,
        )
        // ringLayout holds three values per ring (x, radiusX, radiusY), so it needs at least 15
        // entries for the five brushes.
        for (i in ringBrushes.indices) {
            val ringX = ColorPalette.ringLayout[i * 3]
            val radiusX = ColorPalette.ringLayout[i * 3 + 1]
            ringBrushes[i] = io.sentry.hints.j.S(
                arrayOf(
                    0f to i1.j0_2.d(4294951004L),
                    0.5f to i1.j0_2.d(4294081555L),
                    1f to i1.j0_2.d(4288297480L),
                ),
                e4.E((ringX - radiusX * 0.3f) * s, s * -52f),
                radiusX * 1.45f * s,
            )
        }
        // Centre and radius match the halo circle drawn in drawScene, so the gradient fades to
        // zero exactly at its edge.
        haloBrush = io.sentry.hints.j.R(
            listOf(
                ResolutionQuality.rgbColor(1f, 255, 190, 60),
                ResolutionQuality.rgbColor(0f, 255, 190, 60),
            ),
            e4.E(0f, -38f * s),
            46f * s,
        )
        accentBrush = io.sentry.hints.j.S(
            arrayOf(
                0.048f to ResolutionQuality.rgbColor(1f, 255, 248, 190),
                1f to ResolutionQuality.rgbColor(1f, 255, 150, 20),
            ),
            e4.E(0f, -38f * s),
            s * 42f,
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
        strokeStyle = k1.h(2.2f * s)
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
    fun drawScene(d: k1.d_2, cx: Float, cy: Float, expand: Float, haloRing: Float, rotation: Float) {
        // Returns before the canvas is saved, so no save is left without its restore.
        if (expand <= 0f) return
        val ex = scaleFor(expand)
        val s = scale
        // Save the canvas, then translate, rotate and scale around the origin.
        val context = d.A()
        // The saved value must reach u4.c_2.F at the end, or the transforms below leak into later
        // drawing.
        val savedSize = context.q()
        context.o().n()
        val transform = context.q as j7.s_2
        transform.V(cx, cy)
        val pivot = h1.c_2.b
        // Radians to degrees.
        transform.T(57.29578f * rotation, pivot)
        transform.U(ex, ex, pivot)

        // Later calls paint over earlier ones: glow, rings and halo first, then crown, stroke,
        // face and eyes. The alpha is clamped, so haloRing 3 gives 1.
        f4.j(d, glowBrush, e4.E(-125f * s, -80f * s), bi.e_2.d(250f * s, 140f * s), ResolutionQuality.clamp01(0.4f * haloRing))
        for (i in ringBrushes.indices) {
            val ringX = ColorPalette.ringLayout[i * 3]
            val radiusX = ColorPalette.ringLayout[i * 3 + 1]
            val radiusY = ColorPalette.ringLayout[i * 3 + 2]
            // Top-left is offset by each radius, so every ellipse is centred at (ringX, -38) in
            // scaled units.
            f4.j(d, ringBrushes[i], e4.E((ringX - radiusX) * s, (-38f - radiusY) * s), bi.e_2.d(radiusX * 2f * s, radiusY * 2f * s))
        }
        f4.d(d, haloBrush, s * 46f, e4.E(0f, -38f * s), ResolutionQuality.clamp01(0.3f * haloRing))
        f4.m(d, headPath, ColorPalette.crownColor)
        f4.m(d, bodyPath, ColorPalette.mouthColor, style = strokeStyle)
        // The face never fades below 0.55 for non-negative haloRing and reaches 1 at haloRing 1.
        val faceAlpha = ResolutionQuality.clamp01(0.45f * haloRing + 0.55f)
        f4.l(d, smilePath, accentBrush, faceAlpha)
        f4.o(d, ColorPalette.eyeColor, e4.E(-13f * s, -21.5f * s), bi.e_2.d(7f * s, 7f * s))
        f4.o(d, ColorPalette.eyeColor, e4.E(7f * s, -21f * s), bi.e_2.d(7f * s, 7f * s))

        u4.c_2.F(context, savedSize)
    }
}
