/*
 * Draws one of two icon shapes along a path it owns, rebuilt at size s on every drawIcon call. The
 * no-argument constructor selects mode 0: three stacked triangles, with a vertical gradient
 * written into palette on each draw. The array constructor selects mode 1: a closed curved
 * outline, with one vertical gradient per color pair written into layers. The palette and layers
 * fields carry different types in each mode, so their casts hold only for the matching mode.
 */
package app.seasonal

import graphics.Brush
import graphics.ColorValue
import graphics.Colors
import graphics.LinearGradient
import graphics.PathBuilder
import lists.Lists
import offsets.Offsets
import pairs.ColorPair

class PaletteIcon private constructor(
    val mode: Int,
    // mode 0: palette = gradient of the stacked triangles; layers = two-tone decor fill
    // mode 1: palette = accent color pairs; layers = one gradient brush per pair
    var palette: Any,
    val layers: Any
) : IconPainter() {
    /**
     * Shared by both modes and reset at the start of every draw.
     */
    val path: PathBuilder = Colors.newPath()

    constructor() : this(
        0,
        IconDefaults.EMPTY,
        DecorShape(0, Colors.color(0xFFFFF6C2L), Colors.color(0xFFFFC93CL))
    )

    /**
     * Layers start as one blank brush per pair, so their indexes match the palette before the
     * first draw replaces them.
     */
    constructor(paleta: Array<ColorPair>) : this(
        1,
        paleta,
        Array<Brush>(paleta.size) { ColorPalette.blankBrush }
    )

    override fun drawIcon(s: Float) {
        when (mode) {
            0 -> {
                val p = path
                p.reset()
                // three stacked triangles, each wider and lower than the one before
                val arm = floatArrayOf(-0.10f, 0.32f, 0.10f, 0.40f, 0.30f, 0.48f)
                for (j in arm.indices step 2) {
                    val b = arm[j]
                    val l = arm[j + 1]
                    p.apply {
                        moveTo(0f, (b - 0.36f) * s)
                        lineTo(l * s, b * s)
                        lineTo(-l * s, b * s)
                        close()
                    }
                }
                val top = ColorValue(Colors.color(0xFF4FD27AL))
                val bottom = ColorValue(Colors.color(0xFF16803EL))
                // Replaces the empty initial palette; the gradient runs from y −0.45 × s down to
                // 0.30 × s.
                palette = LinearGradient(
                    Lists.of(arrayOf(top, bottom)),
                    null,
                    Offsets.pack(0f, -s * 0.45f),
                    Offsets.pack(0f, s * 0.30f)
                )
            }

            else -> {
                val p = path
                p.reset()
                // The outline starts at the top, curves down the right side to the bottom, then
                // back up the left side to the start.
                p.moveTo(0f, -s / 2f)
                p.cubicTo(s * 0.50f, -s * 0.30f, s * 0.35f, s * 0.35f, 0f, s / 2f)
                p.cubicTo(-s * 0.35f, s * 0.35f, -s * 0.50f, -s * 0.30f, 0f, -s / 2f)
                p.close()
                val pairs = palette as Array<ColorPair>
                for (i in pairs.indices) {
                    // Each pair's first color is placed at the top (−s/2) and its second at the
                    // bottom (s/2).
                    val colors = Lists.of(arrayOf(pairs[i].first as ColorValue, pairs[i].second as ColorValue))
                    (layers as Array<Brush>)[i] = LinearGradient(
                        colors,
                        null,
                        Offsets.pack(0f, -s / 2f),
                        Offsets.pack(0f, s / 2f)
                    )
                }
            }
        }
    }
}
