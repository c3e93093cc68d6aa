/*
 * Waits, loads similar titles and resolves an episode key concurrently for the first eight of
 * them. It posts the full list, the number 20 and those keys through updateIfCurrent in a
 * DispatchingLambda. It then clears isDelayedLoading, including when no similar titles came back.
 */
package app.details

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.DispatchingLambda
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

private suspend fun DetailsViewModel.loadDelayedDetails(
    id: Int,
    year: Int,
    mediaType: MediaType,
    targetMedia: MediaType,
    refKey: Ticket
) {
    delay(320)
    // A failure in loading or in refreshSourceStatuses yields null, which skips the similar-titles
    // update.
    val similarBase = runCatching { mediaRepository.loadSimilar(id, mediaType).refreshSourceStatuses() }.getOrNull()
    if (!similarBase.isNullOrEmpty()) {
        // Only these eight get an episode key, but the whole list is still sent.
        val candidates = similarBase.take(8)
        coroutineScope {
            val episodeKeys = candidates.map { similarItem ->
                async {
                    similarItem to ResolveEpisodeKeyCoroutine(similarItem, this@loadDelayedDetails)
                }
            }.mapNotNull { deferred ->
                runCatching { deferred.await() }.getOrNull()
            }.toMap()

            updateIfCurrent(this@loadDelayedDetails, refKey, year, targetMedia, DispatchingLambda(similarBase, 20, episodeKeys))
        }
    }
    // Reached both after the update and when the list was null or empty.
    updateIfCurrent(this, refKey, year, targetMedia) { state ->
        state.copy(detailStruct = state.detailStruct.copy(isDelayedLoading = false))
    }
}
