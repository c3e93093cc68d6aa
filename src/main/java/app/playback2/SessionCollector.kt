package app.playback2

import androidx.compose.ui.input.pointer.PointerInputScope

internal class SessionCollector(
    private val repository: ThrottledTimeSource
) {
    /**
     * Each call wraps repository in a new continuation and hands it to A0.
     */
    suspend operator fun invoke(scope: PointerInputScope) {
        scope.A0(AccountDataRefreshContinuation(repository, null))
    }
}
