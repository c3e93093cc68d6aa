package app.livetv

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/** Invokes [callback] on each tap within the pointer input scope. */
internal class SetupFlowJob(
    private val callback: () -> Unit
) {
    /**
     * detectTapGestures keeps listening until cancelled, so run does not return on its own.
     */
    suspend fun run(scope: PointerInputScope) {
        scope.detectTapGestures(onTap = { callback() })
    }
}
