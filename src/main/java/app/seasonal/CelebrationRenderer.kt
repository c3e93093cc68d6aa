/*
 * Draws bunting on up to four rails: a sagging polyline for the string, and a row of notched flags
 * along it. Each flag is tinted from cores and overlaid with one of five speckle patterns. The
 * flag shape and speckles are rebuilt only when spread changes, and that rebuild also clears the
 * per-rail cache. Each rail's outline path is rebuilt only when its five inputs differ from the
 * cached ones, so a steady scene reuses all paths across frames.
 */
package app.seasonal

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import app.effects.SeasonalMath
import java.util.Arrays

/** Bunting: notched flags hung along a sagging line. */
class CelebrationRenderer {
    val path: Path = Path()
    val upperPaths: Array<Path> = Array(5) { Path() }
    val lowerPaths: Array<Path> = Array(5) { Path() }
    var strokeStyle = Stroke(1f)
    /**
     * Starts at 0, so the first call with any non-zero spread builds the flag and speckle paths.
     */
    var scale = 0f
    /**
     * One cached outline per slot. Rail numbers outside 0..3 are clamped onto slot 0 or 3 by
     * coerceIn.
     */
    val outlinePaths: Array<Path> = Array(4) { Path() }

    // Five floats per rail: the inputs its outline path was last built from.
    val cachedParams = FloatArray(20) { Float.NaN }

    fun render(
        d: DrawScope, rail: Int, startX: Float, endX: Float, baseY: Float, sag: Float,
        level: Int, time: Float, cores: Array<Color>, flip: Boolean, frame: Int, spread: Float,
    ) {
        if (level <= 0) return

        if (spread != scale) {
            scale = spread
            // The flag is 24 by 32 units scaled by spread. At spread 1.5 it is 36 by 48, with the
            // notch tip at 70% height (33.6).
            val cw = 24f * spread
            val ch = 32f * spread

            path.reset()
            path.moveTo(-cw / 2f, 0f)
            path.lineTo(cw / 2f, 0f)
            path.lineTo(cw / 2f, ch)
            path.lineTo(0f, ch * 0.7f)
            path.lineTo(-cw / 2f, ch)
            path.close()

            val drawPath = Path()
            for (i in 0 until 5) {
                drawPath.reset()
                for (j in 0 until 6) {
                    // Each variant i has its own noise seed, 91 + i here and 97 + i for the lower
                    // layer, so the five variants differ.
                    val id = i + 91
                    val mx: Float = -cw / 2f + SeasonalMath.noiseAt(id, j, 0) * cw
                    val my: Float = SeasonalMath.noiseAt(id, j, 1) * ch
                    val pr: Float = (1.6f + SeasonalMath.noiseAt(id, j, 2) * 1.6f) * spread
                    SeasonalMath.addCircle(drawPath, mx, my, pr)
                }
                upperPaths[i].reset()
                // Intersecting with the flag outline clips the speckle circles to the flag.
                upperPaths[i].op(drawPath, path, PathOperation.Intersect)

                drawPath.reset()
                for (j in 0 until 3) {
                    val id = i + 97
                    val mx: Float = -cw / 2f + SeasonalMath.noiseAt(id, j, 0) * cw
                    val my: Float = SeasonalMath.noiseAt(id, j, 1) * ch
                    val pr: Float = (1.2f + SeasonalMath.noiseAt(id, j, 2)) * spread
                    SeasonalMath.addCircle(drawPath, mx, my, pr)
                }
                lowerPaths[i].reset()
                lowerPaths[i].op(drawPath, path, PathOperation.Intersect)
            }
            strokeStyle = Stroke(1.4f * spread)

            // Clears every rail's cached inputs, so each outline is rebuilt the next time its rail
            // is rendered.
            Arrays.fill(cachedParams, Float.NaN)
        }

        val slot = rail.coerceIn(0, 3)
        val outlinePath = outlinePaths[slot]
        val base = slot * 5
        if (cachedParams[base] != startX || cachedParams[base + 1] != endX || cachedParams[base + 2] != baseY ||
            cachedParams[base + 3] != sag || cachedParams[base + 4] != spread
        ) {
            outlinePath.reset()
            // 41 points, with t stepping 1/40 from 0 to 1, approximate the curve.
            for (i in 0 until 41) {
                val t = i / 40f
                val px: Float = SeasonalMath.lerp(startX, endX, t)
                // The offset sag·4t(1−t) is 0 at both ends and equals sag at t = 0.5. With sag 20,
                // t = 0.25 gives 15.
                val py: Float = (1f - t) * (sag * 4f * t) + baseY
                if (i == 0) outlinePath.moveTo(px, py) else outlinePath.lineTo(px, py)
            }
            cachedParams[base] = startX
            cachedParams[base + 1] = endX
            cachedParams[base + 2] = baseY
            cachedParams[base + 3] = sag
            cachedParams[base + 4] = spread
        }

        d.drawPath(outlinePath, EditorialEntry.OUTLINE, 0.8f, strokeStyle)

        for (i in 0 until level) {
            val f = i.toFloat()
            // Flags sit at the centres of level equal segments. With level 4, u is 0.125, 0.375,
            // 0.625 and 0.875.
            val u = (0.5f + f) / level
            val px: Float = SeasonalMath.lerp(startX, endX, u)
            val py: Float = (1f - u) * (sag * 4f * u) + baseY
            var ci = i % cores.size
            // flip reverses the colour order. With 3 cores, index 0 becomes 2.
            if (flip) ci = cores.size - 1 - ci
            val color = cores[ci]
            val spin: Float = SeasonalMath.wave(time, f * 0.7f, 2) * 0.09f
            // frame shifts which speckle variant each flag gets. For example, with frame 1, flag 0
            // uses variant 3 and flag 2 uses variant 0.
            val variant = (frame * 3 + i) % 5

            d.withTransform({
                translate(px, py)
                // radians to degrees
                rotate(spin * 57.29578f, Offset.Zero)
            }) {
                drawPath(path, color)
                drawPath(upperPaths[variant], Color.White, 0.55f)
                drawPath(lowerPaths[variant], EditorialEntry.HIGHLIGHT, 0.7f)
            }
        }
    }
}
