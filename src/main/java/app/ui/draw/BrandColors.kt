package app.ui.draw

import androidx.compose.ui.graphics.Color

/**
 * The brand colour UiModeDialogs' dialog buttons are filled with (at 55 %): [Base] is the app's
 * primary colour, AppColors.primaryColor (0xFF26116F), the same package's brand palette.
 * Missing class.
 */
object BrandColors {
    val Base: Color = Color(0xFF26116F)
}
