/*
 * Reacts to a route change. For "MAIN" it refocuses the item stored under the saved route. For any
 * other route it saves that route and focuses the default item. Focus moves through
 * playbackRetryLoop, and only in Keyboard input mode.
 */
package app.settings

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.input.InputModeManager
import app.livetv.playbackRetryLoop

// Stores the chosen route and, in keyboard mode, moves focus to the matching item.
class SourceSwitchCoroutine(
    private val playerState: InputModeManager,
    private val route: String,
    private val defaultItem: FocusRequester,
    private val routeState: MutableState<String?>,
    private val itemsByKey: Map<String, FocusRequester>,
) {

    suspend operator fun invoke() {
        val isKeyboardMode = playerState.inputMode == InputMode.Keyboard
        val isMainRoute = route == "MAIN"

        if (isMainRoute) {
            // If no route is saved or the map has no entry for it, the target is null and nothing
            // happens.
            val focusTarget =
                routeState.value?.let { itemsByKey[it] }
            if (isKeyboardMode && focusTarget != null) {
                playbackRetryLoop(focusTarget)
            }

        } else {
            routeState.value = route
            if (isKeyboardMode) {
                playbackRetryLoop(defaultItem)
            }
            return
        }
    }
}
