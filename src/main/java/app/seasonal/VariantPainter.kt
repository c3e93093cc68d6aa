package app.seasonal

import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import androidx.compose.ui.geometry.Offset

import androidx.compose.ui.geometry.Size
// Draws one of three seasonal shapes, chosen by variant (0, 1 or 2).
class VariantPainter : BaseDrawable {

    private val variant: Int

    private val basePath: androidx.compose.ui.graphics.AndroidPath
    private val paletteOrPaths: Any // variants 0 and 2: second path | variant 1: palette of color pairs
    private var mainBrush: androidx.compose.ui.graphics.Brush
    private var detailPaths: Any // variants 0 and 2: brush | variant 1: Array<androidx.compose.ui.graphics.Path>
    private var accentBrushes: Any // variant 0: stroke | variant 1: Array<i1.p_2> | variant 2: brush

    /**
     * These fields get a path, brushes and a stroke, which is what variants 0 and 2 cast them to.
     * Variant 1 casts detailPaths and accentBrushes to arrays, and only the palette constructor
     * sets those.
     */
    constructor(variant: Int) : super() {
        this.variant = variant
        when (variant) {
            // Only accentBrushes differs: variant 2 casts it to a brush, variant 0 to a stroke.
            2 -> {
                basePath = androidx.compose.ui.graphics.AndroidPath()
                paletteOrPaths = androidx.compose.ui.graphics.AndroidPath()
                mainBrush = EditorialEntry.emptyBrush
                detailPaths = EditorialEntry.emptyBrush
                accentBrushes = EditorialEntry.emptyBrush
            }
            else -> {
                basePath = androidx.compose.ui.graphics.AndroidPath()
                paletteOrPaths = androidx.compose.ui.graphics.AndroidPath()
                mainBrush = EditorialEntry.emptyBrush
                detailPaths = EditorialEntry.emptyBrush
                accentBrushes = androidx.compose.ui.graphics.drawscope.Stroke(1.0f, 0.0f, 0, 0, 30)
            }
        }
    }

    /**
     * This constructor is always variant 1. Both arrays hold three entries, one per ring.
     * buildPaths reads palette[0] to palette[2], so a shorter palette fails there.
     */
    constructor(paleta: Array<kotlin.Pair>) : super() {
        variant = 1
        paletteOrPaths = paleta
        basePath = androidx.compose.ui.graphics.AndroidPath()
        detailPaths = Array<androidx.compose.ui.graphics.Path>(3) { androidx.compose.ui.graphics.AndroidPath() }
        accentBrushes = Array<androidx.compose.ui.graphics.Brush>(3) { EditorialEntry.emptyBrush }
        mainBrush = EditorialEntry.emptyBrush
    }

    override fun buildPaths(scale: Float) {
        when (variant) {
            0 -> { // dome, striped band and gradient fills
                mainBrush = androidx.compose.ui.graphics.Brush.linearGradient(
                    listOf(androidx.compose.ui.graphics.Color(4294169736L), androidx.compose.ui.graphics.Color(4292454469L)),
                    Offset(0f, -scale * 0.15f),
                    Offset(0f, scale * 0.15f),
                )
                basePath.reset()
                basePath.moveTo(-scale * 0.3f, -scale * 0.02f)
                basePath.cubicTo(-scale * 0.3f, -scale * 0.38f, scale * 0.3f, -scale * 0.38f, scale * 0.3f, -scale * 0.02f)
                basePath.close()
                detailPaths = androidx.compose.ui.graphics.Brush.linearGradient(
                    listOf(
                        androidx.compose.ui.graphics.Color(4293443426L),
                        androidx.compose.ui.graphics.Color(4294368406L),
                        androidx.compose.ui.graphics.Color(4291992376L)
                    ),
                    Offset(-scale * 0.3f, 0f),
                    Offset(scale * 0.3f, 0f),
                )
                val bandPath = paletteOrPaths as androidx.compose.ui.graphics.AndroidPath
                bandPath.reset()
                // Eleven lines for i = −5..5. Each runs from x = 0.11·i·scale at y = −0.12·scale
                // to x = 0.13·i·scale at y = 0.12·scale, so the outer lines lean outward. For
                // example, i = 5 goes from 0.55 to 0.65·scale.
                for (i in -5 until 6) {
                    bandPath.moveTo(i * scale * 0.11f, -scale * 0.12f)
                    bandPath.lineTo(i * scale * 0.13f, scale * 0.12f)
                }
                // Stroke width is at least 1. The 0.01·scale term only wins above scale 100.
                accentBrushes = androidx.compose.ui.graphics.drawscope.Stroke(max(1.0f, scale * 0.01f), 0.0f, 0, 0, 30)
            }
            1 -> { // arms radiating from the center, three rings of ellipses and a center dot
                basePath.reset()
                // arcAngles is read as (angle, span) pairs, so it needs an even length or armIndex
                // + 1 overruns. The angles go to cos and sin, so they are radians.
                for (armIndex in EditorialEntry.arcAngles.indices step 2) {
                    val armAngle = EditorialEntry.arcAngles[armIndex]
                    val armSpan = EditorialEntry.arcAngles[armIndex + 1]
                    val armCos = cos(armAngle.toDouble()).toFloat()
                    val armSin = sin(armAngle.toDouble()).toFloat()
                    basePath.moveTo(0f, 0f)
                    val armTip = armSpan * scale
                    val midX = armTip * 0.5f
                    val negWide = -scale * 0.22f
                    // Both control points and the tip are points turned by armAngle as (x·cos −
                    // y·sin, x·sin + y·cos). The unturned points are (midX, −0.22·scale), (armTip,
                    // 0) and (midX, 0.22·scale). With angle 0, span 1 and scale 100, the arm
                    // reaches (100, 0) through (50, −22) and comes back to the origin through (50,
                    // 22).
                    val midCos = midX * armCos
                    val midSin = midX * armSin
                    basePath.quadraticTo(
                        midCos - negWide * armSin,
                        negWide * armCos + midSin,
                        armTip * armCos - 0f * armSin,
                        0f * armCos + armTip * armSin
                    )
                    val wide = scale * 0.22f
                    basePath.quadraticTo(
                        midCos - armSin * wide,
                        wide * armCos + midSin,
                        0f,
                        0f
                    )
                    basePath.close()
                }

                for (layer in 0 until 3) {
                    // facetRings holds (inset, count) pairs for three rings, so it needs at least
                    // six values. count is truncated by toInt. A count of 0 skips the loop, so the
                    // division by facets never sees zero.
                    val inset = EditorialEntry.facetRings[layer * 2]
                    val facets = EditorialEntry.facetRings[layer * 2 + 1].toInt()
                    val facetPath = (detailPaths as Array<androidx.compose.ui.graphics.Path>)[layer] as androidx.compose.ui.graphics.AndroidPath
                    facetPath.reset()
                    for (facetIndex in 0 until facets) {
                        // Facets are spaced 2π/count apart, and each ring starts 0.35 further
                        // round than the one before. Ring 1 with 6 facets starts at 0.35, then
                        // about 1.40, then 2.44.
                        val facetAngle = layer * 0.35f + facetIndex * 6.2831855f / facets
                        val angle = facetAngle.toDouble()
                        // Angle 0 puts the facet at (0, −0.28·scale·inset). The offset follows sin
                        // and −cos of the angle.
                        g8.a_2.v(
                            facetPath,
                            scale * 0.28f * inset * sin(angle).toFloat(),
                            cos(angle).toFloat() * (-0.28f * scale * inset),
                            scale * 0.2f * inset,
                            scale * 0.3f * inset,
                            facetAngle
                        )
                    }
                    val palette = paletteOrPaths as Array<kotlin.Pair>
                    (accentBrushes as Array<androidx.compose.ui.graphics.Brush>)[layer] = androidx.compose.ui.graphics.Brush.radialGradient(
                        listOf(palette[layer].q, palette[layer].p),
                        androidx.compose.ui.geometry.Offset.Zero,
                        scale * 0.55f * inset,
                    )
                }
                mainBrush = androidx.compose.ui.graphics.Brush.radialGradient(
                    listOf(androidx.compose.ui.graphics.Color(4294964164L), androidx.compose.ui.graphics.Color(4294096971L)),
                    androidx.compose.ui.geometry.Offset.Zero,
                    scale * 0.14f,
                )
            }
            else -> { // curved body, rounded strip with dots and a radial accent
                basePath.reset()
                basePath.moveTo(-scale * 0.46f, 0f)
                basePath.cubicTo(-scale * 0.4f, -scale * 0.55f, -scale * 0.05f, -scale * 0.95f, scale * 0.5f, -scale * 0.72f)
                basePath.cubicTo(0.62f * scale, -scale * 0.66f, 0.6f * scale, -scale * 0.52f, 0.52f * scale, -scale * 0.5f)
                basePath.cubicTo(scale * 0.2f, -scale * 0.55f, scale * 0.28f, -scale * 0.25f, scale * 0.46f, 0f)
                basePath.close()
                mainBrush = androidx.compose.ui.graphics.Brush.linearGradient(
                    *arrayOf(
                        kotlin.Pair(0.0f, androidx.compose.ui.graphics.Color(4294920794L)),
                        kotlin.Pair(0.55f, androidx.compose.ui.graphics.Color(4292352820L)),
                        kotlin.Pair(1.0f, androidx.compose.ui.graphics.Color(4287499552L))
                    ),
                    start = Offset(-scale * 0.4f, -scale * 0.8f),
                    end = Offset(scale * 0.4f, 0f)
                )

                val accentRibbon = paletteOrPaths as androidx.compose.ui.graphics.AndroidPath
                accentRibbon.reset()
                g8.a_2.R(
                    accentRibbon,
                    -scale * 0.54f,
                    -scale * 0.11f,
                    scale * 1.08f,
                    scale * 0.25f,
                    scale * 0.12f
                )
                // Nine dots step 0.12·scale from x = −0.48·scale to 0.48·scale, inside the
                // ribbon's span of −0.54 to 0.54·scale. Odd indices sit 0.02·scale further along
                // +y (−0.08 versus −0.1·scale).
                for (starIndex in 0 until 9) {
                    val starX = starIndex * scale * 0.12f + 0.48f * -scale
                    val starY = starIndex % 2 * scale * 0.02f + 0.1f * -scale
                    g8.a_2.m(accentRibbon, starX, starY, 0.06f * scale)
                }
                val white = androidx.compose.ui.graphics.Color.White
                detailPaths = androidx.compose.ui.graphics.Brush.linearGradient(
                    listOf(androidx.compose.ui.graphics.Color(white), androidx.compose.ui.graphics.Color(4292469488L)),
                    Offset(0f, -scale * 0.12f),
                    Offset(0f, scale * 0.14f),
                )
                accentBrushes = androidx.compose.ui.graphics.Brush.radialGradient(
                    listOf(androidx.compose.ui.graphics.Color(white), androidx.compose.ui.graphics.Color(4291811558L)),
                    Offset(0.53f * scale, -scale * 0.645f),
                    scale * 0.15f,
                )
            }
        }
    }

    fun draw(drawScope: androidx.compose.ui.graphics.drawscope.DrawScope, x: Float, y: Float, t: Float, sparkle: Float) {
        // Every branch draws nothing when t is zero or less.
        when (variant) {
            0 -> if (t > 0f) {
                val drawScale = sizeFor(t)
                val pathBound = size
                val layer = (drawScope as androidx.compose.ui.node.LayoutNodeDrawScope).canvasDrawScope.drawContext
                // Each branch writes this checkpoint back to layer.size, after canvas.restore(), after its last shape, so keep the
                // two paired when adding steps.
                val checkpoint = layer.size
                layer.canvas.save()
                val transform = layer.transform as androidx.compose.ui.graphics.drawscope.DrawTransform
                transform.translate(x, y)
                val pivot = androidx.compose.ui.geometry.Offset.Zero
                transform.rotate(57.29578f * sparkle, pivot)
                transform.scale(drawScale, drawScale, pivot)
                // The oval spans −0.62 to 0.62·size and −0.15 to 0.15·size, so it is centered on
                // the origin.
                drawScope.drawOval(
                    mainBrush,
                    Offset(-pathBound * 0.62f, -pathBound * 0.15f),
                    Size(1.24f * pathBound, pathBound * 0.3f),
                )
                drawScope.drawPath(basePath, detailPaths as androidx.compose.ui.graphics.Brush)
                drawScope.drawRect(
                    androidx.compose.ui.graphics.Color(4291896891L),
                    Offset(-pathBound * 0.3f, -pathBound * 0.12f),
                    Size(0.6f * pathBound, 0.08f * pathBound),
                )
                drawScope.drawPath(
                    paletteOrPaths as androidx.compose.ui.graphics.AndroidPath,
                    androidx.compose.ui.graphics.Color(150, 100, 30),
                    0.55f,
                    accentBrushes as androidx.compose.ui.graphics.drawscope.Stroke,
                )
                drawScope.drawRect(
                    androidx.compose.ui.graphics.Color(4281302993L),
                    Offset(0.06f * pathBound, -pathBound * 0.28f),
                    Size(pathBound * 0.12f, 0.1f * pathBound),
                )
                drawScope.drawRect(
                    androidx.compose.ui.graphics.Color(4294954035L),
                    Offset(-pathBound * 0.2f, -pathBound * 0.24f),
                    Size(0.09f * pathBound, 0.08f * pathBound),
                )
                layer.canvas.restore(); layer.size = checkpoint
            }
            1 -> if (t > 0f) {
                val drawScale = sizeFor(t)
                val pathBound = size
                val layer = drawScope.drawContext
                val checkpoint = layer.size
                layer.canvas.save()
                val transform = layer.transform as androidx.compose.ui.graphics.drawscope.DrawTransform
                transform.translate(x, y)
                val pivot = androidx.compose.ui.geometry.Offset.Zero
                transform.rotate(57.29578f * sparkle, pivot)
                transform.scale(drawScale, drawScale, pivot)
                drawScope.drawPath(basePath, EditorialEntry.armColor)
                // Rings are filled in order 0 to 2, each with the brush built for that ring in
                // buildPaths.
                for (facetIndex in 0 until 3) {
                    drawScope.drawPath(
                        (detailPaths as Array<androidx.compose.ui.graphics.Path>)[facetIndex],
                        (accentBrushes as Array<androidx.compose.ui.graphics.Brush>)[facetIndex],
                    )
                }
                drawScope.drawCircle(mainBrush, pathBound * 0.13f, androidx.compose.ui.geometry.Offset.Zero)
                layer.canvas.restore(); layer.size = checkpoint
            }
            else -> if (t > 0f) {
                val drawScale = sizeFor(t)
                val pathBound = size
                val layer = (drawScope as androidx.compose.ui.node.LayoutNodeDrawScope).canvasDrawScope.drawContext
                val checkpoint = layer.size
                layer.canvas.save()
                val transform = layer.transform as androidx.compose.ui.graphics.drawscope.DrawTransform
                transform.translate(x, y)
                val pivot = androidx.compose.ui.geometry.Offset.Zero
                transform.rotate(57.29578f * sparkle, pivot)
                transform.scale(drawScale, drawScale, pivot)
                drawScope.drawPath(basePath, mainBrush)
                drawScope.drawPath(paletteOrPaths as androidx.compose.ui.graphics.AndroidPath, detailPaths as androidx.compose.ui.graphics.Brush)
                drawScope.drawCircle(
                    accentBrushes as androidx.compose.ui.graphics.Brush,
                    pathBound * 0.14f,
                    Offset(0.56f * pathBound, -pathBound * 0.6f),
                )
                layer.canvas.restore(); layer.size = checkpoint
            }
        }
    }
}
