package app.skin

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.theme.AppColors
import app.theme.SurfaceElevated

/**
 * The skin's colours as the navigation bar reads them: the accent and the text colour are the
 * theme's (AppColors); the bar's background is the elevated surface panels sit on (guess: the
 * bar's own colour, SkinDefaults.barBackground, stands nowhere in the tree).
 */
object SkinColors {
    val accent: Color get() = AppColors.accent
    val text: Color get() = AppColors.textPrimary

    fun barBackground(): Color = SurfaceElevated
}

/** The skin's text styles as the navigation bar reads them (theme.AppTypography). */
object SkinTypography {
    val label: TextStyle get() = theme.AppTypography.label
}
