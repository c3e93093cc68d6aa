package app.playback2

import kotlin.coroutines.cancellation.CancellationException

/**
 * Loads the resume position and stores it while the stream key is still the current one.
 */
internal class ResumePositionLoader(
    private val viewModel: PlayerViewModel,
    private val streamKey: String,
) {

    suspend fun run(): Unit {
        // runCatching also catches CancellationException, so it is rethrown below rather than
        // treated like any other failure.
        val result = runCatching {
            viewModel.loadEpisodeMetadata()
        }
        // A failed load leaves the position at 0.
        var resumePosition = 0L
        result
            .onSuccess { pos ->
                resumePosition = pos
            }
            .onFailure { e ->
                if (e is CancellationException) throw e
            }

        // Drops the result if another stream became current while loading.
        if (viewModel.cacheKey3 == streamKey) {
            viewModel.cacheTimestamp = resumePosition
        }
    }
}
