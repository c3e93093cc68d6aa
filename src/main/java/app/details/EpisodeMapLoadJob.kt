/*
 * Waits for an optional earlier deferred, fetches enriched episode data under a 20-second timeout,
 * and merges it into the details state keyed by season and episode. Before and after each
 * suspension it re-checks isCurrentWithSection with the same filter, sort, page and profile, so
 * results for a superseded request are dropped.
 */
package app.details

import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withTimeoutOrNull

class EpisodeMapLoadJob(private val source: Deferred<*>?, private val repository: DetailsViewModel,
                        private val filter: Ticket, private val sort: Ticket,
                        private val page: Int, private val profile: MediaType,
                        private val season: Int, private val episode: Int,
                        private val scope: CoroutineScope) {
    suspend fun run() {
        if (!DetailsLoader.isCurrentWithSection(repository, filter, sort, page, profile)) return
        source?.await()
        if (!DetailsLoader.isCurrentWithSection(repository, filter, sort, page, profile)) return
        // A timeout gives null, and the job returns without changing any state.
        val enriched = withTimeoutOrNull(
            20_000L,
            EnrichEpisodeSuspend(season, episode, repository, scope)
        ) ?: return
        if (enriched.isEmpty() || !DetailsLoader.isCurrentWithSection(
                repository,
                filter,
                sort,
                page,
                profile
            )
        ) {
            return
        }
        // associateBy keeps the last entry when two items share a (season, episode) pair.
        DetailsLoader.updateIfCurrent(repository, sort, page, profile,
            EpisodeTitleMerger(enriched.associateBy { Pair(it.seasonNumber, it.episodeNumber) }, 0))
    }
}
