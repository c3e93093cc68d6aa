/*
 * For movies, fetches the collection reference and, if one exists, publishes it through
 * DetailsLoader and then launches a prefetch in the receiver scope; other media types return at
 * once.
 */
package app.details

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.CaseDispatchFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.streamLoadCoroutine2(
    viewModel: DetailsViewModel,
    mediaId: Int,
    mediaType: MediaType,
    ticket: Ticket,
    generation: Int,
    fetchType: MediaType
) {
    if (mediaType == MediaType.MOVIE) {
        // runCatching turns any thrown exception into null, so a failed lookup skips both steps.
        val collection = runCatching { viewModel.mediaRepository.getCollectionRef(mediaId) }.getOrNull()
        if (collection != null) {
            DetailsLoader.updateIfCurrent(viewModel, ticket, generation, fetchType, CaseDispatchFunction(11, collection))
            launch { streamPrefetchCoroutine(viewModel, collection, ticket, generation, fetchType) }
        }
    }
}
