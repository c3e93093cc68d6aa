package app.skin

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The focus colour for a screen whose own focus colour is [fallback], as UiModeDialogs' picker asks
 * for it. SkinDefaults.resolveColor (out of the build: its skin locals are not) answers the
 * skin's colour override and, without one, the caller's colour; no skin override is provided in
 * the build, so the caller's colour stands.
 */
@Composable
fun themedFocusColor(fallback: Color): Color = fallback
