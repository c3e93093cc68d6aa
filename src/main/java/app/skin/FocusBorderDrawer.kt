/*
 * Paints the focus border on top of the node's content, following the outline's kind: rounded
 * rectangle, plain rectangle or arbitrary path. The optional glow ring is drawn first with a wider
 * stroke, and the inner stroke is then drawn over its middle.
 */
package app.skin

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import com.zenvaria.tv.data.repository.RepositoryHelpers

class FocusBorderDrawer(
    val outline: Outline,
    val hasOuterRing: Boolean,
    val outerColor: Color,
    val innerWidth: Float,
    val gap: Float,
    val innerColor: Color,
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        // Content is drawn first so that the border strokes land on top of it instead of being
        // covered.
        scope.drawContent()
        val outline = this.outline
        val hasOuterRing = this.hasOuterRing
        val outerColor = this.outerColor
        val innerWidth = this.innerWidth
        val gap = this.gap
        val innerColor = this.innerColor

        when (outline) {
            is Outline.Rounded -> {
                // Only the top-left corner radius is read, so every corner of the ring uses that
                // radius even if the shape's corners differ.
                val cornerRadius = outline.roundRect.topLeftCornerRadius
                if (hasOuterRing) {
                    // Strokes are centered on the bounds edge, so the wider ring shows gap/2
                    // beyond the inner stroke on each side. With innerWidth 2px and gap 4px the
                    // stroke is 6px, leaving 2px of glow both inside and outside.
                    scope.drawRoundRect(
                        color = outerColor,
                        cornerRadius = cornerRadius,
                        style = Stroke(innerWidth + gap),
                    )
                }
                scope.drawRoundRect(
                    color = innerColor,
                    cornerRadius = cornerRadius,
                    style = Stroke(innerWidth),
                )
            }
            is Outline.Rectangle -> {
                if (hasOuterRing) {
                    scope.drawRect(
                        color = outerColor,
                        style = Stroke(innerWidth + gap),
                    )
                }
                scope.drawRect(
                    color = innerColor,
                    style = Stroke(innerWidth),
                )
            }
            is Outline.Generic -> {
                if (hasOuterRing) {
                    // The outer ring is drawn from a copy of the outline's path
                    val outerPath = Path()
                    RepositoryHelpers.addPathAtOffset(outerPath, outline.path)
                    scope.drawPath(
                        path = outerPath,
                        color = outerColor,
                        style = Stroke(innerWidth + gap),
                    )
                }
                scope.drawPath(
                    path = outline.path,
                    color = innerColor,
                    style = Stroke(innerWidth),
                )
            }
        }
    }
}
