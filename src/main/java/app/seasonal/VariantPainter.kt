/*
 * Paints one of three shapes, chosen by the variant fixed at construction. Variant 0 is a dome
 * with a striped band, variant 1 is radiating arms with three rings and a centre dot, and any
 * other value is a curved body with a dotted strip and an accent. The untyped fields hold a
 * different kind of object per variant, so buildPaths stores and draw casts them in matching
 * pairs, and buildPaths must run first. Each draw branch skips t ≤ 0, takes a checkpoint, sets the
 * transform from x, y, sparkle·180/π and sizeFor(t), paints, then restores the checkpoint.
 */
package app.seasonal

import io.sentry.f4
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import app.core.e4

// Draws one of three seasonal shapes, chosen by variant (0, 1 or 2).
class VariantPainter : BaseDrawable {

    /**
     * Fixed at construction; every when in buildPaths and draw branches on it.
     */
    private val variant: Int

    private val basePath: i1.h
    private val paletteOrPaths: Any // variants 0 and 2: second path | variant 1: palette of color pairs
    /**
     * Starts as EditorialEntry.emptyBrush and is replaced by buildPaths in every branch.
     */
    private var mainBrush: i1.p_2
    private var detailPaths: Any // variants 0 and 2: brush | variant 1: Array<i1.h0_2>
    private var accentBrushes: Any // variant 0: stroke | variant 1: Array<i1.p_2> | variant 2: brush

    /**
     * Both slots start as fresh paths. Only variant 2 starts accentBrushes as a brush; the rest
     * start it as a width-1 stroke, matching what their buildPaths branch later stores there.
     */
    constructor(variant: Int) : super() {
        this.variant = variant
        when (variant) {
            2 -> {
                basePath = i1.j0_2.h()
                paletteOrPaths = i1.j0_2.h()
                mainBrush = EditorialEntry.emptyBrush
                detailPaths = EditorialEntry.emptyBrush
                accentBrushes = EditorialEntry.emptyBrush
            }
            else -> {
                basePath = i1.j0_2.h()
                paletteOrPaths = i1.j0_2.h()
                mainBrush = EditorialEntry.emptyBrush
                detailPaths = EditorialEntry.emptyBrush
                accentBrushes = k1.h(1.0f, 0.0f, 0, 0, 30)
            }
        }
    }

    /**
     * Always variant 1, with three path slots and three brush slots, one per ring. buildPaths
     * reads palette[0] through palette[2], so the array needs at least three entries.
     */
    constructor(paleta: Array<vf.l_2>) : super() {
        variant = 1
        paletteOrPaths = paleta
        basePath = i1.j0_2.h()
        detailPaths = Array<i1.h0_2>(3) { i1.j0_2.h() }
        accentBrushes = Array<i1.p_2>(3) { EditorialEntry.emptyBrush }
        mainBrush = EditorialEntry.emptyBrush
    }

    override fun buildPaths(scale: Float) {
        when (variant) {
            0 -> { // dome, striped band and gradient fills
                // Both endpoints sit at x = 0, from y = -0.15·scale to 0.15·scale, whereas the
                // detail brush below spans x from -0.3·scale to 0.3·scale.
                mainBrush = io.sentry.hints.j.P(
                    listOf(i1.t_2(i1.j0_2.d(4294169736L)), i1.t_2(i1.j0_2.d(4292454469L))),
                    e4.E(0f, -scale * 0.15f),
                    e4.E(0f, scale * 0.15f),
                    8
                )
                basePath.i()
                basePath.f(-scale * 0.3f, -scale * 0.02f)
                // The dome starts and ends at y = -0.02·scale on either side, and both middle
                // points sit at y = -0.38·scale.
                basePath.d(-scale * 0.3f, -scale * 0.38f, scale * 0.3f, -scale * 0.38f, scale * 0.3f, -scale * 0.02f)
                basePath.c()
                detailPaths = io.sentry.hints.j.P(
                    listOf(
                        i1.t_2(i1.j0_2.d(4293443426L)),
                        i1.t_2(i1.j0_2.d(4294368406L)),
                        i1.t_2(i1.j0_2.d(4291992376L))
                    ),
                    e4.E(-scale * 0.3f, 0f),
                    e4.E(scale * 0.3f, 0f),
                    8
                )
                val bandPath = paletteOrPaths as i1.h
                bandPath.i()
                // i runs from -5 to 5, giving eleven stripes. Each starts at x = 0.11·i·scale, y =
                // -0.12·scale and ends at x = 0.13·i·scale, y = 0.12·scale, so the stripes splay
                // outward: with scale 100 and i = 5 the stripe goes from x 55 to x 65, while i = 0
                // stays vertical.
                for (i in -5 until 6) {
                    bandPath.f(i * scale * 0.11f, -scale * 0.12f)
                    bandPath.e(i * scale * 0.13f, scale * 0.12f)
                }
                // Width is 1% of scale with a floor of 1: scale 50 gives 0.5, which is raised to
                // 1.0.
                accentBrushes = k1.h(max(1.0f, scale * 0.01f), 0.0f, 0, 0, 30)
            }
            1 -> { // arms radiating from the center, three rings of ellipses and a center dot
                basePath.i()
                // arcAngles is read as (angle, span) pairs, so its length must be even for
                // armIndex + 1 to stay in range.
                for (armIndex in EditorialEntry.arcAngles.indices step 2) {
                    val armAngle = EditorialEntry.arcAngles[armIndex]
                    val armSpan = EditorialEntry.arcAngles[armIndex + 1]
                    val armCos = cos(armAngle.toDouble()).toFloat()
                    val armSin = sin(armAngle.toDouble()).toFloat()
                    basePath.f(0f, 0f)
                    val armTip = armSpan * scale
                    val midX = armTip * 0.5f
                    val negWide = -scale * 0.22f
                    val midCos = midX * armCos
                    val midSin = midX * armSin
                    // Points are local (x, y) rotated by armAngle as (x·cos − y·sin, x·sin +
                    // y·cos). This call uses (armTip/2, -0.22·scale) and the tip (armTip, 0), so
                    // with angle 0, span 1 and scale 100 it gives (50, -22) and (100, 0).
                    basePath.h(
                        midCos - negWide * armSin,
                        negWide * armCos + midSin,
                        armTip * armCos - 0f * armSin,
                        0f * armCos + armTip * armSin
                    )
                    val wide = scale * 0.22f
                    // The return side uses y = +0.22·scale and ends at the origin, giving (50, 22)
                    // and (0, 0) in the same example, so each arm closes back at the centre.
                    basePath.h(
                        midCos - armSin * wide,
                        wide * armCos + midSin,
                        0f,
                        0f
                    )
                    basePath.c()
                }

                // facetRings is read as (inset, count) pairs for three rings, so it needs six
                // entries; a count of 0 leaves that ring's path empty.
                for (layer in 0 until 3) {
                    val inset = EditorialEntry.facetRings[layer * 2]
                    val facets = EditorialEntry.facetRings[layer * 2 + 1].toInt()
                    val facetPath = (detailPaths as Array<i1.h0_2>)[layer] as i1.h
                    facetPath.i()
                    for (facetIndex in 0 until facets) {
                        // 6.2831855 is 2π, so the facets are spread evenly and each ring is turned
                        // a further 0.35 radians. For example, ring 1 with 6 facets puts facet 2
                        // at 0.35 + 2.094 = 2.444.
                        val facetAngle = layer * 0.35f + facetIndex * 6.2831855f / facets
                        val angle = facetAngle.toDouble()
                        // The centre lies 0.28·scale·inset from the origin, at (0,
                        // -0.28·scale·inset) for angle 0, and the facet angle is passed on as the
                        // last argument.
                        g8.a_2.v(
                            facetPath,
                            scale * 0.28f * inset * sin(angle).toFloat(),
                            cos(angle).toFloat() * (-0.28f * scale * inset),
                            scale * 0.2f * inset,
                            scale * 0.3f * inset,
                            facetAngle
                        )
                    }
                    // Each ring's brush takes colors q and p from its own palette entry, with
                    // 0.55·scale·inset as its size argument, so rings with a larger inset get a
                    // wider brush.
                    val palette = paletteOrPaths as Array<vf.l_2>
                    (accentBrushes as Array<i1.p_2>)[layer] = io.sentry.hints.j.R(
                        listOf(palette[layer].q, palette[layer].p),
                        h1.c_2.b,
                        scale * 0.55f * inset,
                        8
                    )
                }
                mainBrush = io.sentry.hints.j.R(
                    listOf(i1.t_2(i1.j0_2.d(4294964164L)), i1.t_2(i1.j0_2.d(4294096971L))),
                    h1.c_2.b,
                    scale * 0.14f,
                    8
                )
            }
            else -> { // curved body, rounded strip with dots and a radial accent
                basePath.i()
                basePath.f(-scale * 0.46f, 0f)
                // The body begins at (-0.46·scale, 0) and closes at (0.46·scale, 0), with its
                // arguments reaching up to y = -0.95·scale.
                basePath.d(-scale * 0.4f, -scale * 0.55f, -scale * 0.05f, -scale * 0.95f, scale * 0.5f, -scale * 0.72f)
                basePath.d(0.62f * scale, -scale * 0.66f, 0.6f * scale, -scale * 0.52f, 0.52f * scale, -scale * 0.5f)
                basePath.d(scale * 0.2f, -scale * 0.55f, scale * 0.28f, -scale * 0.25f, scale * 0.46f, 0f)
                basePath.c()
                // Color stops at 0, 0.55 and 1 lie along the span from (-0.4, -0.8)·scale to (0.4,
                // 0)·scale.
                mainBrush = io.sentry.hints.j.O(
                    arrayOf(
                        vf.l_2(0.0f, i1.t_2(i1.j0_2.d(4294920794L))),
                        vf.l_2(0.55f, i1.t_2(i1.j0_2.d(4292352820L))),
                        vf.l_2(1.0f, i1.t_2(i1.j0_2.d(4287499552L)))
                    ),
                    e4.E(-scale * 0.4f, -scale * 0.8f),
                    e4.E(scale * 0.4f, 0f)
                )

                val accentRibbon = paletteOrPaths as i1.h
                accentRibbon.i()
                g8.a_2.R(
                    accentRibbon,
                    -scale * 0.54f,
                    -scale * 0.11f,
                    scale * 1.08f,
                    scale * 0.25f,
                    scale * 0.12f
                )
                // Nine dots run from x = -0.48·scale to 0.48·scale in steps of 0.12·scale. Odd
                // indices add 0.02·scale to y, so with scale 100 the y values alternate -10, -8,
                // -10 and end at -10.
                for (starIndex in 0 until 9) {
                    val starX = starIndex * scale * 0.12f + 0.48f * -scale
                    val starY = starIndex % 2 * scale * 0.02f + 0.1f * -scale
                    g8.a_2.m(accentRibbon, starX, starY, 0.06f * scale)
                }
                val white = i1.t_2.d
                detailPaths = io.sentry.hints.j.P(
                    listOf(i1.t_2(white), i1.t_2(i1.j0_2.d(4292469488L))),
                    e4.E(0f, -scale * 0.12f),
                    e4.E(0f, scale * 0.14f),
                    8
                )
                // Centred at (0.53, -0.645)·scale with 0.15·scale as its size argument; draw
                // places it at coordinates based on size instead.
                accentBrushes = io.sentry.hints.j.R(
                    listOf(i1.t_2(white), i1.t_2(i1.j0_2.d(4291811558L))),
                    e4.E(0.53f * scale, -scale * 0.645f),
                    scale * 0.15f,
                    8
                )
            }
        }
    }

    /**
     * All three branches repeat the same checkpoint, transform and restore sequence. Variants 0
     * and 2 get the layer by casting drawScope to x1.c0_2, while variant 1 gets it through
     * drawScope.A().
     */
    fun draw(drawScope: k1.d_2, x: Float, y: Float, t: Float, sparkle: Float) {
        when (variant) {
            0 -> if (t > 0f) {
                val drawScale = sizeFor(t)
                val pathBound = size
                val layer = (drawScope as x1.c0_2).p.q
                val checkpoint = layer.q()
                layer.o().n()
                val transform = layer.q as j7.s_2
                transform.V(x, y)
                val pivot = h1.c_2.b
                transform.T(57.29578f * sparkle, pivot)
                transform.U(drawScale, drawScale, pivot)
                f4.j(
                    drawScope,
                    mainBrush,
                    e4.E(-pathBound * 0.62f, -pathBound * 0.15f),
                    bi.e_2.d(1.24f * pathBound, pathBound * 0.3f),
                    0.0f,
                    120
                )
                // In variant 0, detailPaths holds the horizontal brush from buildPaths, so the
                // dome's colors change across its width.
                f4.l(drawScope, basePath, detailPaths as i1.p_2, 0.0f, null, 60)
                f4.o(
                    drawScope,
                    i1.j0_2.d(4291896891L),
                    e4.E(-pathBound * 0.3f, -pathBound * 0.12f),
                    bi.e_2.d(0.6f * pathBound, 0.08f * pathBound),
                    0.0f,
                    null,
                    120
                )
                // The stripes are drawn with the stroke stored in accentBrushes and 0.55 as the
                // fourth argument, over the band painted first.
                f4.m(
                    drawScope,
                    paletteOrPaths as i1.h,
                    i1.j0_2.e(150, 100, 30),
                    0.55f,
                    accentBrushes as k1.h,
                    48
                )
                f4.o(
                    drawScope,
                    i1.j0_2.d(4281302993L),
                    e4.E(0.06f * pathBound, -pathBound * 0.28f),
                    bi.e_2.d(pathBound * 0.12f, 0.1f * pathBound),
                    0.0f,
                    null,
                    120
                )
                f4.o(
                    drawScope,
                    i1.j0_2.d(4294954035L),
                    e4.E(-pathBound * 0.2f, -pathBound * 0.24f),
                    bi.e_2.d(0.09f * pathBound, 0.08f * pathBound),
                    0.0f,
                    null,
                    120
                )
                u4.c_2.F(layer, checkpoint)
            }
            1 -> if (t > 0f) {
                val drawScale = sizeFor(t)
                val pathBound = size
                val layer = drawScope.A()
                val checkpoint = layer.q()
                layer.o().n()
                val transform = layer.q as j7.s_2
                transform.V(x, y)
                val pivot = h1.c_2.b
                transform.T(57.29578f * sparkle, pivot)
                transform.U(drawScale, drawScale, pivot)
                // The arms are drawn in one color, then rings 0 to 2 so later rings cover earlier
                // ones, and the centre dot, with 0.13·size, goes on top.
                f4.m(drawScope, basePath, EditorialEntry.armColor, 0.0f, null, 60)
                for (facetIndex in 0 until 3) {
                    f4.l(
                        drawScope,
                        (detailPaths as Array<i1.h0_2>)[facetIndex],
                        (accentBrushes as Array<i1.p_2>)[facetIndex],
                        0.0f,
                        null,
                        60
                    )
                }
                f4.d(drawScope, mainBrush, pathBound * 0.13f, h1.c_2.b, 0.0f, null, 0, 120)
                u4.c_2.F(layer, checkpoint)
            }
            else -> if (t > 0f) {
                val drawScale = sizeFor(t)
                val pathBound = size
                val layer = (drawScope as x1.c0_2).p.q
                val checkpoint = layer.q()
                layer.o().n()
                val transform = layer.q as j7.s_2
                transform.V(x, y)
                val pivot = h1.c_2.b
                transform.T(57.29578f * sparkle, pivot)
                transform.U(drawScale, drawScale, pivot)
                f4.l(drawScope, basePath, mainBrush, 0.0f, null, 60)
                // The strip path is filled with the vertical white brush stored in detailPaths,
                // over the body filled just before it.
                f4.l(drawScope, paletteOrPaths as i1.h, detailPaths as i1.p_2, 0.0f, null, 60)
                // The accent is painted last at (0.56, -0.6)·size with 0.14·size, on top of both
                // body and strip.
                f4.d(
                    drawScope,
                    accentBrushes as i1.p_2,
                    pathBound * 0.14f,
                    e4.E(0.56f * pathBound, -pathBound * 0.6f),
                    0.0f,
                    null,
                    0,
                    120
                )
                u4.c_2.F(layer, checkpoint)
            }
        }
    }
}
