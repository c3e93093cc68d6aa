/*
 * Moves focus to the player after a 100 ms pause, either when no overlay, panel, menu, dialog or
 * error state is set, or when an error is showing. Exceptions from either focus request are
 * ignored.
 */
package app.playback2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.PlaybackWatchdog(
    focusRequester: FocusRequester,
    overlayState: MutableState<Boolean>,
    isPanelOpen: MutableState<Boolean>,
    isMenuOpen: MutableState<Boolean>,
    isDialogOpen: MutableState<Boolean>,
    uiState: MutableState<PlayerUiState>
) {
    // Focus the player once nothing covers it, then again if an error is showing
    if (!(isFlagSet(overlayState) || isPanelOpen.value || isMenuOpen.value || isDialogOpen.value ||
            uiState.value.error != null)
    ) {
        delay(100)
        try {
            focusRequester.requestFocus()
        } catch (_: Exception) {}
    }
    // The error is read again after the first delay, so an error that appears during that wait
    // still gets its own focus request.
    if (uiState.value.error == null) {
        return
    }
    delay(100)
    try {
        focusRequester.requestFocus()
    } catch (_: Exception) {}
}
