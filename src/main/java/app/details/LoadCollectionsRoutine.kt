/*
 * Awaits the external ids and passes their IMDb id to FetchMergedSourcesJob, run in its own
 * coroutine scope. The merged collections replace the state's list only when the result is
 * non-empty.
 */
package app.details

import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.coroutineScope

internal suspend fun loadCollectionsRoutine(repository: Deferred<ExternalIds>, viewModel: DetailsViewModel, mediaType: MediaType, seasonNumber: Int, collectionState: Ticket, itemId: Int, kind: MediaType) {
    // A failed await yields a null id rather than aborting.
    val imdb = runCatching { repository.await() }.getOrNull()?.imdbId
    val collections = runCatching { coroutineScope(FetchMergedSourcesJob(seasonNumber, null, mediaType, viewModel, imdb)) }.getOrNull()
    // The write only happens if DetailsLoader.updateIfCurrent accepts the ticket, item id and
    // kind.
    if (!collections.isNullOrEmpty()) DetailsLoader.updateIfCurrent(viewModel, collectionState, itemId, kind) { it.copy(collections = collections) }
}
