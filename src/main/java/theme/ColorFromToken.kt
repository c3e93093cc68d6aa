package theme

import androidx.compose.ui.graphics.Color
import tokens.ColorTokens

/** The palette colour of a colour role: the focus ring is [ColorPalette.focusRing]. */
fun colorFromToken(token: ColorTokens): Color = when (token) {
    ColorTokens.Focus -> Color(ColorPalette.focusRing.toULong())
}
