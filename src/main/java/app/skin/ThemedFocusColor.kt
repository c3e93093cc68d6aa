package app.skin

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The focus colour for a screen whose own focus colour is [fallback], as UiModeDialogs' picker asks
 * for it: SkinDefaults.resolveColor, the skin's colour override and, without one, the caller's
 * colour. No skin override is provided in the build (colorSchemeLocal's default is
 * DefaultColorOverride, null), so the caller's colour stands.
 */
@Composable
fun themedFocusColor(fallback: Color): Color = SkinDefaults.resolveColor(fallback)
