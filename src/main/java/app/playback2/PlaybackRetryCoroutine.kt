package app.playback2

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the view model's playback retry for the given position and attempt counters.
 */
class PlaybackRetryCoroutine(
    private val viewModel: PlaybackViewModel,
    private val positionMs: Long,
    private val sessionStartMs: Long,
    private val maxAttempts: Int,
    private val attemptIndex: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The scope is not used; all four values are passed to the view model unchanged.
        viewModel.invoke(positionMs, sessionStartMs, maxAttempts, attemptIndex)
    }
}
