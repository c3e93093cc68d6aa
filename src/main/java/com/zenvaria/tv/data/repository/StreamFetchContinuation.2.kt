/*
 * Turns one watched show into entries in the shared byKey map, holding a semaphore permit for the
 * whole run so the number of shows processed at once is capped. A show without a trakt id only
 * bumps the skip counters. Otherwise each played episode, then each completed episode from a
 * progress lookup by tmdb id, goes to upsertTraktEntry with the shared mutex.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TraktEntry
import com.zenvaria.tv.data.api.TraktWatchedShow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

private suspend fun StreamFetchContinuation(
    semaphore: Semaphore,
    item: TraktWatchedShow,
    skippedShows: AtomicInteger,
    skippedEpisodes: AtomicInteger,
    repo: TraktRepository,
    mutex: Mutex,
    byKey: LinkedHashMap<String, TraktEntry>,
    userId: String,
    filtered: Ref.IntRef,
) = semaphore.withPermit {
    val show = item.show
    val showTraktId = show.ids.trakt ?: run {
        skippedShows.incrementAndGet()
        // Counts every episode across the show's seasons, so seasons of 3 and 5 episodes add 8,
        // and null seasons add 0.
        skippedEpisodes.addAndGet(item.seasons?.sumOf { it.episodes.size } ?: 0)
        return@withPermit
    }
    val showTmdbId = show.ids.tmdb
    val lastWatched = item.lastWatchedAt ?: item.lastUpdatedAt

    item.seasons?.forEach { season ->
        season.episodes.forEach { episode ->
            if (episode.plays <= 0) return@forEach
            upsertTraktEntry(
                repo, mutex, byKey, userId, filtered, showTraktId, showTmdbId,
                season.number, episode.number, episode.lastWatchedAt ?: lastWatched,
            )
        }
    }

    // Without a tmdb id the lookup is skipped and only played episodes are recorded.
    val tmdb = showTmdbId ?: return@withPermit
    try {
        val progress = repo.lookup(ShowTraktIdLookup(repo, tmdb))
        progress.seasons?.forEach { season ->
            season.episodes?.forEach { episode ->
                if (!episode.completed) return@forEach
                upsertTraktEntry(
                    repo, mutex, byKey, userId, filtered, showTraktId, showTmdbId,
                    season.number, episode.number, episode.lastWatchedAt ?: lastWatched,
                )
            }
        }
    } catch (_: Exception) {
        // A failed progress lookup leaves the entries added above as they are.
    }
}
