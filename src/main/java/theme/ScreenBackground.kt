package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/**
 * The background of the full-screen pages (CalendarKt.kt's TV and mobile layouts): the palette's
 * dark background (ColorPalette.backgroundDark). Written because the function is
 * missing from the tree.
 */
@Composable
@ReadOnlyComposable
fun screenBackgroundColor(): Color = Color(ColorPalette.backgroundDark.toULong())
