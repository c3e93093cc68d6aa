/*
 * Loads franchise items for api.id through the view model's media repository. A null result also
 * becomes an empty list. The list is wrapped with api in a DispatchingLambda and passed to
 * updateIfCurrent with ticket, season and item.
 */
package app.details

import com.zenvaria.tv.data.api.TmdbCollectionRef
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.DispatchingLambda
import kotlinx.coroutines.CoroutineScope

class FetchEpisodesJob(
    private val repository: DetailsViewModel,
    private val api: TmdbCollectionRef,
    private val ticket: Ticket,
    private val season: Int,
    private val item: MediaType
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Falhas ao carregar resultam em lista vazia.
        val list = runCatching {
            repository.mediaRepository.loadFranchiseItems(api.id)
        }.getOrNull() ?: emptyList()

        updateIfCurrent(repository, ticket, season, item, DispatchingLambda(api, 18, list))
    }
}
