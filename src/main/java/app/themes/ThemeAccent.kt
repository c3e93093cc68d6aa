package app.themes

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.accentColor

/** The accent screens draw highlights with (app.theme.accentColor), [fallback] when none is set. */
object ThemeAccent {
    @Composable
    fun resolve(fallback: Color): Color = accentColor(fallback)
}
