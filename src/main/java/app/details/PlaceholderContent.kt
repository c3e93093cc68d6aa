/*
 * Draws a 44 dp circle with an 18% alpha accent fill and a 1 dp accent ring at 42% alpha. A 23 dp
 * tinted icon sits inside it.
 */
package app.details

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.skin.SkinDefaults

private object PlaceholderContent {
    @Composable
    operator fun invoke() {
        val colors = SkinDefaults.skinTokensLocal.current.colors
        val shape = CircleShape
        // The fill is given RectangleShape, but the earlier clip crops it to the circle. The
        // border receives the circle shape itself so the ring follows the clipped edge.
        Box(
            modifier = Modifier.size(44.dp)
                .clip(shape)
                .background(colors.accent.copy(alpha = 0.18f), RectangleShape)
                .border(1.dp, colors.accent.copy(alpha = 0.42f), shape),
            contentAlignment = c1.a_2.t
        ) {
            // With a null content description, accessibility services skip the icon.
            Icon(
                imageVector = KeyCodeMapper.placeholderIcon(),
                contentDescription = null,
                modifier = Modifier.size(23.dp),
                tint = i1.t_2.d
            )
        }
    }
}
