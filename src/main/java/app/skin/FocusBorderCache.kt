/*
 * Builds a focus border from opacity inputs as a drawWithCache block. The dp values become pixels
 * and the opacities become colors, and FocusBorderDrawer paints the result after the content.
 */
package app.skin

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.RoundedCornerShape

class FocusBorderCache(
    val brush: RoundedCornerShape,
    val borderWidth: Float,
    val radius: Float,
    val height: Float,
    val color: Color,
    val glowWidth: Float,
    val glowAlpha: Float,
) : (CacheDrawScope) -> DrawResult {
    override fun invoke(scope: CacheDrawScope): DrawResult {
        val size = scope.size
        val layoutDirection = scope.layoutDirection
        val outline = this.brush.createOutline(size, layoutDirection, scope)
        // borderWidth acts as the focus opacity. When it is positive, radius is the stroke width
        // in dp. Otherwise a thin 0.5dp resting stroke is used at half of height, so height 0.4
        // gives alpha 0.2.
        val innerWidth = if (this.borderWidth > 0f) this.radius * scope.density else 0.5f * scope.density
        val innerAlpha = if (this.borderWidth > 0f) this.borderWidth else this.height * 0.5f
        val innerColor = this.color.copy(alpha = innerAlpha)
        val outerGap = this.glowWidth * scope.density
        // The glow ring needs focus opacity above 0.3, so while fading out it vanishes before the
        // inner stroke does.
        val includeOuter = this.borderWidth > 0.3f && outerGap > 0.01f && this.glowAlpha > 0.01f
        val outerColor = this.color.copy(alpha = this.borderWidth * this.glowAlpha)
        return scope.onDrawWithContent(
            FocusBorderDrawer(
                outline = outline,
                hasOuterRing = includeOuter,
                outerColor = outerColor,
                innerWidth = innerWidth,
                gap = outerGap,
                innerColor = innerColor,
            )
        )
    }
}
