package app.tv.data

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * The app's text composable under the name its callers import (a note or a label drawn in a given
 * colour and style). Only the member MobileSyncSettingsSection calls is written: [StyledText].
 */
object AdvisoryTextStyled {
    /**
     * [text] in [style] and [color]: a Compose [Color], or a palette colour as theme.ColorPalette
     * keeps it (its packed long value), as MobileSyncSettingsSection passes either.
     */
    @Composable
    fun StyledText(text: String, modifier: Modifier, color: Any, style: TextStyle) {
        Text(text, modifier = modifier, color = if (color is Long) Color(color.toULong()) else color as Color, style = style)
    }
}
