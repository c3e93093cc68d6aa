/*
 * Holds a clickable surface's resting, focused and pressed glow, each as AuthUiState.
 */
package app.tv.data

data class ClickableSurfaceGlow(
    val glow: AuthUiState,
    val focusedGlow: AuthUiState,
    val pressedGlow: AuthUiState
)
