/*
 * Builds a leaf outline from three cubic curves, then derives a zigzag vein and a set of spots,
 * each clipped to that outline. drawLeaf paints all three through a translate, rotate and scale
 * transform. drawLeaf uses whatever paths and gradient buildPath last produced. The seed fixes
 * where the spots fall, so two sprites with the same seed look alike.
 */
package app.seasonal

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import kotlin.math.sqrt
import motion.Pseudo

class LeafSprite(
    val seed: Int,
    val primary: Color,
    val secondary: Color
) : BaseDrawable() {
    val leaf = Path()
    val veins = Path()
    val shadows = Path()
    var paint: Brush = Transparent

    override fun buildPath(size: Float) {
        leaf.reset()
        leaf.moveTo(0f, -size * 0.62f)
        // The outline is symmetric about x = 0, with its tip at (0, -0.62×size) and its widest
        // side points at (±0.42×size, 0.25×size).
        leaf.cubicTo(size * 0.42f, -size * 0.62f, size * 0.50f, size * 0.10f, size * 0.42f, size * 0.25f)
        leaf.cubicTo(size * 0.30f, size * 0.50f, -size * 0.30f, size * 0.50f, -size * 0.42f, size * 0.25f)
        leaf.cubicTo(-size * 0.50f, size * 0.10f, -size * 0.42f, -size * 0.62f, 0f, -size * 0.62f)
        leaf.close()
        paint = Brush.linearGradient(
            listOf(primary, secondary),
            start = Offset(-size * 0.4f, -size * 0.6f), end = Offset(size * 0.4f, size * 0.4f)
        )

        // Zigzag vein made of thin quads, clipped to the leaf outline
        val centralVein = Path()
        val lineWidth = size * 0.03f
        repeat(8) { index ->
            val startX = index * size * 0.125f - size * 0.50f
            val direction = index % 2
            val startY = if (direction == 1) -size * 0.02f else size * 0.08f
            val endX = size * 0.125f + startX
            val endY = if (direction == 1) size * 0.08f else -size * 0.02f
            val offsetX = endX - startX
            val offsetY = endY - startY
            val distance = sqrt(offsetY * offsetY + offsetX * offsetX)
            // The perpendicular offset is scaled to lineWidth, so each quad is 2×lineWidth thick.
            // distance is non-zero whenever size is, because every segment moves 0.125×size in x.
            val normalX = -offsetY / distance * lineWidth
            val normalY = offsetX / distance * lineWidth
            centralVein.moveTo(startX - normalX, startY - normalY)
            centralVein.lineTo(endX - normalX, endY - normalY)
            centralVein.lineTo(endX + normalX, endY + normalY)
            centralVein.lineTo(startX + normalX, startY + normalY)
            centralVein.close()
            if (index > 0) {
                // Circles at the inner joints fill the gaps where consecutive quads meet at an
                // angle.
                Pseudo.addCircle(centralVein, startX, startY, lineWidth)
            }
        }
        veins.reset()
        veins.op(centralVein, leaf, PathOperation.Intersect)

        // Seeded spots on the upper half, also clipped to the leaf
        centralVein.reset()
        repeat(6) { index ->
            Pseudo.addCircle(
                centralVein,
                (Pseudo.random(seed, index, 0) - 0.5f) * size * 0.60f,
                -size * 0.20f - Pseudo.random(seed, index, 1) * size * 0.30f,
                size * 0.035f
            )
        }
        shadows.reset()
        shadows.op(centralVein, leaf, PathOperation.Intersect)
    }

    fun drawLeaf(
        scope: DrawScope,
        x: Float,
        y: Float,
        size: Float,
        rotation: Float
    ) {
        if (size <= 0f) return
        val factor = scaleFor(size)
        scope.withTransform({
            translate(x, y)
            // radians to degrees
            rotate(57.29578f * rotation, Offset.Zero)
            scale(factor, factor, Offset.Zero)
        }) {
            drawPath(leaf, paint)
            drawPath(veins, Color.d, alpha = 0.85f)
            drawPath(shadows, Color.d, alpha = 0.75f)
        }
    }
}
