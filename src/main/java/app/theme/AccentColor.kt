package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The accent colour screens draw highlights with. AppNavigation provides the seasonal theme's
 * accent when one is scheduled; otherwise the theme's own accent (AppColors.accent).
 */
val LocalAccentColor: ProvidableCompositionLocal<Color> = staticCompositionLocalOf { AppColors.accent }

/**
 * Parses a "#RRGGBB" or "#AARRGGBB" colour (the leading '#' optional, as seasonal themes carry
 * their accent); null when the text is not such a colour.
 */
fun parseHexColor(hex: String): Color? {
    val digits = hex.trim().removePrefix("#")
    if (digits.length != 6 && digits.length != 8) return null
    val value = digits.toLongOrNull(16) ?: return null
    val argb = if (digits.length == 6) value or 0xFF000000L else value
    return Color(argb.toInt())
}

/**
 * The accent colour screens draw highlights with ([LocalAccentColor]), or [fallback] when none is
 * specified (the profile editor outlines a focused avatar with it, white by default).
 */
@androidx.compose.runtime.Composable
fun accentColor(fallback: Color): Color {
    val accent = LocalAccentColor.current
    return if (accent == Color.Unspecified) fallback else accent
}
