/*
 * Waits 180 ms, then looks up a trailer key. The key is stored only when
 * DetailsLoader.updateIfCurrent accepts this ticket, episode and kind.
 */
package app.details

import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.delay

internal suspend fun delayedLookupRoutine(id: Int, episode: Int, collectionState: Ticket, kind: MediaType, mediaType: MediaType, viewModel: DetailsViewModel) {
    delay(180)
    // A thrown error or a null key leaves the state unchanged.
    runCatching { viewModel.mediaRepository.findTrailerKey(id, mediaType) }.getOrNull()?.let { trailer ->
        DetailsLoader.updateIfCurrent(viewModel, collectionState, episode, kind) { it.copy(trailerSearchKey = trailer) }
    }
}
