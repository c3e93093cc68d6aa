/*
 * Builds and paints one of two procedural shapes centred on the origin. buildPaths(unit) picks the
 * shape from kind (0, or any other value) and rewrites the shared outlinePath, detailPath and
 * brush in unit-relative coordinates. drawShape and drawPart only read that state: they translate
 * to a centre, optionally rotate, and scale by scaleFor before filling the outline with the
 * gradient. Until buildPaths runs, the paths are empty and brush is ColorPalette.defaultBrush.
 */
package app.seasonal

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import app.drawing.addArc
import app.drawing.addCircle

// Forma procedural com gradiente entre colorA e colorB, desenhada com translação,
// rotação e escala na origem.
class Accessory(val kind: Int, val colorA: Color, val colorB: Color) :
        BaseDrawable() {
  val outlinePath = Path()
  /**
   * Painted in white over the outline, at alpha 0.55 in drawShape and a * 0.38 in drawPart.
   */
  val detailPath = Path()
  var brush: Brush = ColorPalette.defaultBrush

  override fun buildPaths(unit: Float) {
    when (kind) {
      0 -> {
        // Contorno de duas cúbicas espelhadas, oval inclinada de detalhe e gradiente diagonal.
        val u = unit
        // Each path is reset before segments are added, so calling buildPaths again replaces the
        // shape instead of stacking it. With unit = 100 the outline goes from the bottom tip (0,
        // 35) to the top meeting point (0, -30) and back.
        outlinePath.reset()
        outlinePath.moveTo(0f, u * 0.35f)
        outlinePath.cubicTo(
                -u * 0.58f,
                -u * 0.02f,
                -u * 0.40f,
                -u * 0.62f,
                0f,
                -u * 0.30f
        )
        outlinePath.cubicTo(
                u * 0.40f,
                -u * 0.62f,
                u * 0.58f,
                -u * 0.02f,
                0f,
                u * 0.35f
        )
        outlinePath.close()
        detailPath.reset()
        detailPath.addArc(-u * 0.2f, -u * 0.24f, u * 0.1f, u * 0.06f, -0.6f)
        brush =
                Brush.linearGradient(
                        listOf(colorA, colorB),
                        start = Offset(-u * 0.4f, -u * 0.5f),
                        end = Offset(u * 0.3f, u * 0.35f),
                )
      }
      else -> {
        // Dois lóbulos cúbicos unidos na origem, gradiente horizontal e pontos de ribPoints.
        val u = unit
        // Three stops make the gradient symmetric: colorA at x = ±u/2 and colorB at the centre.
        brush =
                Brush.linearGradient(
                        listOf(
                                colorA,
                                colorB,
                                colorA
                        ),
                        start = Offset(-u * 0.5f, 0f),
                        end = Offset(u * 0.5f, 0f),
                )
        outlinePath.reset()
        outlinePath.moveTo(0f, 0f)
        // Each cubic pair leaves the origin and comes back to it, so the lobes touch only there;
        // with unit = 100 they span x from -50 to 50.
        outlinePath.cubicTo(-u * 0.2f, -u * 0.28f, -u * 0.5f, -u * 0.3f, -u * 0.5f, 0f)
        outlinePath.cubicTo(-u * 0.5f, u * 0.3f, -u * 0.2f, u * 0.28f, 0f, 0f)
        outlinePath.cubicTo(u * 0.2f, -u * 0.28f, u * 0.5f, -u * 0.3f, u * 0.5f, 0f)
        outlinePath.cubicTo(u * 0.5f, u * 0.3f, u * 0.2f, u * 0.28f, 0f, 0f)
        outlinePath.close()
        detailPath.reset()
        var i = 0
        // ribPoints is read as flat x, y pairs, hence the step of 2; each pair is scaled by u and
        // gets a dot of radius 0.025u (2.5 at unit 100).
        while (i < ColorPalette.ribPoints.size) {
          detailPath.addCircle(ColorPalette.ribPoints[i] * u, ColorPalette.ribPoints[i + 1] * u, u * 0.025f)
          i += 2
        }
      }
    }
  }

  fun drawShape(drawScope: DrawScope, cx: Float, cy: Float, stagger: Float) {
    if (stagger <= 0f) return
    val scale = scaleFor(stagger)
    val u = baseSize
    drawScope.withTransform({
      translate(cx, cy)
      this.scale(scale, scale, Offset.Zero)
    }) {
      drawPath(outlinePath, brush)
      drawPath(detailPath, Color.White, 0.55f)
      // Retângulo arredondado em colorB acima do centro.
      drawRoundRect(
              colorB,
              Offset(-u * 0.08f, -u * 0.1f),
              Size(u * 0.16f, u * 0.2f),
              CornerRadius(u * 0.04f, u * 0.04f),
      )
    }
  }

  // Desenha a forma transladada, girada (rotation em radianos) e escalada,
  // com opacidade limitada a 1.
  fun drawPart(
          drawScope: DrawScope,
          cx: Float,
          cy: Float,
          size: Float,
          rotation: Float,
          alpha: Float,
  ) {
    if (alpha <= 0.004f || size <= 0f) return
    val scale = scaleFor(size)
    val a = alpha.coerceAtMost(1f)
    drawScope.withTransform({
      translate(cx, cy)
      // rotation is in radians and rotate takes degrees, so 0.25 rad becomes about 14.3°.
      rotate(rotation * 57.29578f, Offset.Zero)
      this.scale(scale, scale, Offset.Zero)
    }) {
      drawPath(outlinePath, brush, a)
      drawPath(detailPath, Color.White, a * 0.38f)
    }
  }
}
