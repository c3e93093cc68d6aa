/*
 * After 1.2 seconds, shows the error only if the player is still on the source index and URL this
 * reporter was built for. Otherwise the error is stale and is dropped. It then clears the retry,
 * fallback, pause-overlay and controls flags, closes any open playback session as failed, and logs
 * that the error was displayed.
 */
package app.playback2

import app.core.AppLogger
import kotlinx.coroutines.delay

private class PlaybackErrorReporter(
    private val viewModel: PlayerViewModel,
    private val expectedIndex: Int,
    private val expectedUrl: String,
    private val errorMessage: String
) {
    suspend operator fun invoke() {
        delay(1200)
        val current = viewModel.uiState.value
        if (current.sourceIndex != expectedIndex || current.url != expectedUrl) return
        viewModel.uiState.value = viewModel.uiState.value.copy(
            isRetrying = false,
            isFallbackReady = false,
            fallbackAnnouncedSourceId = null,
            error = errorMessage,
            isPauseOverlay = false,
            controlsVisible = false
        )
        val ev = viewModel.pendingEvent?.takeIf { !it.closed }
        if (ev != null) viewModel.finishPlaybackSession(ev, "failed")
        AppLogger.d(
            IllegalStateException("Playback error displayed"),
            viewModel.sessionContext(
                event = "playback_error_displayed",
                message = mapOf("playback_error_message" to errorMessage)
            )
        )
    }
}
