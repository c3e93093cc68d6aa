/*
 * Finds the first continue-watching entry with progress for this title, using wg.b0_2.i on a
 * ContinueWatchingFetcher over traktRepository. It yields null on no match or on any exception.
 */
package app.details

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.CatalogItem
import com.zenvaria.tv.data.repository.ContinueWatchingFetcher

class FindMatchingEntry(
    private val repository: DetailsViewModel,
    private val tmdbId: Int,
    private val mediaType: MediaType,
    private val season: Int?,
    private val episode: Int?
) : suspend (wg.a0_2) -> CatalogItem? {
    override suspend fun invoke(scope: wg.a0_2): CatalogItem? =
        runCatching {
            wg.b0_2.i(ContinueWatchingFetcher(repository.traktRepository, false, null)).find { item ->
                item.tmdbId == tmdbId &&
                    item.mediaType == mediaType &&
                    item.progress > 0 &&
                    (season == null || episode == null || mediaType != MediaType.TV ||
                        item.season == season && item.episode == episode)
            }
        }.getOrNull()
}
