/*
 * Provides a title composable plus two sizing helpers. Title picks its font size from the screen
 * height and caps the text width at TitleMaxWidth dp.
 */
package app.playback3

import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import theme.AppTypography

object TitleUtils {
    const val TitleMaxWidth: Float = 480f

    /**
     * A width of 52 or more allows two lines, otherwise one. For example, 52f gives 2 and 51.9f
     * gives 1.
     */
    fun titleMaxLines(width: Float) = if (width >= 52) 2 else 1

    @Composable
    fun Title(
        title: String,
        modifier: Modifier = Modifier,
        maxLines: Int = 2,
        shadow: Shadow?,
    ) {
        // Below a height of 720dp the 22sp size is used. For example, 540 gives 22sp and 720 gives
        // 26sp.
        val config = LocalConfiguration.current
        // Smaller font on short screens
        val textStyle = AppTypography.body.copy(
            fontSize = (if (config.screenHeightDp < 720) 22 else 26).sp,
            fontWeight = k2.t_2.x,
            shadow = shadow,
        )
        Text(
            text = title,
            modifier = modifier.widthIn(max = TitleMaxWidth.dp),
            color = i1.t_2.d,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            style = textStyle,
        )
    }
}
