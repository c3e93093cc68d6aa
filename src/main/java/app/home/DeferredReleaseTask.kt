/*
 * Waits 180 ms and then asks releaser for focus, but only if the screen is not locked, running,
 * refreshing, visible or disabled. After the wait it checks the live visibility again and requires
 * ScreenDefaults.DEFAULTS to be empty.
 */
package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.ui.auth.ScreenDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DeferredReleaseTask(
    val isLocked: Boolean,
    val isRunning: Boolean,
    val isRefreshing: Boolean,
    val isEnabled: Boolean,
    val visibleState: MutableState<Boolean>,
    val releaser: FocusRequester
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (isLocked || isRunning) return
        if (visibleState.value || isRefreshing || !isEnabled) return
        delay(180L)
        if (!visibleState.value && !isRunning && ScreenDefaults.DEFAULTS.isEmpty() && isEnabled) {
            // Any exception thrown by requestFocus is caught and discarded.
            runCatching {
                releaser.requestFocus()
            }
        }
    }
}
