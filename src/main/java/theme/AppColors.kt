package theme

import androidx.compose.ui.graphics.Color

/**
 * The app's colours under the name the settings, login and collection screens import
 * (theme.AppColors). Joined: the values are [ColorPalette]'s (theme/ColorPalette.java, which keeps
 * them as packed Color longs), for the members whose name the palette has. Left out, as the palette
 * has no colour of that name and no use fixes one: panel, modalBackground, title, subtitle, muted,
 * highlight, accent, and the call form textPrimary() / textSecondary() (SettingsScreen).
 */
object AppColors {
    val textPrimary: Color get() = Color(ColorPalette.textPrimary.toULong())
    val textSecondary: Color get() = Color(ColorPalette.textSecondary.toULong())
    val surface: Color get() = Color(ColorPalette.surface.toULong())
}
