package app.livetv

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

internal class StopAndRunSuspend(
    val focusManager: FocusManager,
    val focusRequester: FocusRequester,
) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        // wait for the next frame, then drop the current focus and move it to the target
        withFrameNanos { }
        // force = true drops focus even when it is captured, and a failed request below is
        // ignored.
        focusManager.clearFocus(force = true)
        kotlin.runCatching { focusRequester.requestFocus() }
    }
}
