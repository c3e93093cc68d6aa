package app.details

import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * Waits 220 ms, fetches the list for [item] and, when it is non-empty, applies it through
 * [DetailsLoader.updateIfCurrent]. The final update runs whether or not the fetch succeeded.
 */
internal suspend fun collectionFetch(
    viewModel: DetailsViewModel,
    item: MediaType,
    movieId: Int,
    restoreIncoming: DetailsLoadKey,
    nextSeason: Int,
    mediaType: MediaType,
) {
    delay(220)
    // Cancellation is rethrown; runCatching turns any other thrown exception into null, so a failed
    // fetch still reaches the final update.
    val folded = runCatching {
        viewModel.getMediaRepository.fetchCast(movieId, item)
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()
    // A null or empty list leaves the current cast untouched.
    if (!folded.isNullOrEmpty()) {
        DetailsLoader.updateIfCurrent(
            viewModel,
            restoreIncoming,
            nextSeason,
            mediaType,
        ) { details ->
            details.copy(cast = folded)
        }
    }
    DetailsLoader.updateIfCurrent(
        viewModel,
        restoreIncoming,
        nextSeason,
        mediaType,
    ) { current -> current.copy(castLoaded = true) }
}
