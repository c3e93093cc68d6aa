/*
 * Builds the continue-watching list by merging watched events from the cloud profile snapshot,
 * local playback rows and remote history, then reducing them to one entry per media type and id.
 * The newest progress row of each title is moved forward to a later unstarted episode when watched
 * events show the user got past it. Each title then gets a status, a priority and an optional next
 * episode, is sorted by the feed comparator and capped. Entries become media items, and lookups
 * that fail are retried in bounded parallel batches while onPartial receives each growing
 * snapshot.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Load from cloud sync, local DB, and Trakt, then reconcile into title-level
 * progress for the UI.
 *
 * One card per title: keep the furthest real user state per title, then
 * enrich only those winners.
 */
class ContinueWatchingLoader(
    private val repository: WatchSyncRepository,
    private val onPartial: suspend (List<MediaItem>) -> Unit
) {
    suspend fun load(): List<MediaItem> {

        // 1) Load watched history from cloud profile snapshot.
        val movieRows = repository.userSyncRepository.pullProfileSnapshot("watched_movies")
            .mapNotNull { item ->
                val id = item.entityKey.removePrefix("movie:").toIntOrNull()
                // Only keys of the form "movie:" followed by an integer become rows; any other key
                // is dropped by returning null.
                if (id != null) {
                    LibraryWatched(
                        id = id,
                        watchedAtMs = watchedAtMillis(item),
                        mediaType = MediaType.MOVIE,
                        season = null,
                        episode = null
                    )
                } else {
                    null
                }
            }
        val episodeRows = repository.userSyncRepository.pullProfileSnapshot("watched_episodes")
            .mapNotNull { item ->
                val validEpisodeKey = WatchSyncRepository.watchedEpisodeKey.matchEntire(item.entityKey) ?: return@mapNotNull null
                val (tmdbId, season, episode) = validEpisodeKey.destructured
                LibraryWatched(
                    id = tmdbId.toInt(),
                    watchedAtMs = watchedAtMillis(item),
                    mediaType = MediaType.TV,
                    season = season.toInt(),
                    episode = episode.toInt()
                )
            }
        val watchedItems = movieRows + episodeRows

        // 2) Local database progress.
        val localProgress = repository.watchHistoryRepository.loadWatchHistory().mapNotNull { item ->
            val mediaType = when (item.mediaType) {
                "movie" -> MediaType.MOVIE
                "tv" -> MediaType.TV
                else -> null
            } ?: return@mapNotNull null

            // Rows with a zero or negative id are discarded, as are rows whose media type is
            // neither "movie" nor "tv".
            if (item.tmdbId <= 0) return@mapNotNull null

            // For example, a stored position of 5400000 exceeds 86400 and becomes 5400 seconds,
            // while a stored 5400 is kept as is.
            RuntimeItem(
                mediaType = mediaType,
                id = item.tmdbId,
                season = item.season,
                episode = item.episode,
                progress = item.progress,
                // Values above one day are taken as milliseconds.
                positionSeconds = if (item.position > 86400L) item.position / 1000L else item.position,
                durationSeconds = if (item.duration > 86400L) item.duration / 1000L else item.duration,
                pausedAtMs = parseIsoToMillis(item.pausedAt ?: item.updatedAt),
                title = item.title,
                releaseDate = item.releaseDate,
                posterPath = item.posterPath,
                backdropPath = item.backdropPath
            )
        }

        // 3) Trakt progress, kept only where the previous episode is watched.
        val traktProgress = repository.fetchTraktHistory()
        // Movie rows and rows lacking a season or an episode are dropped, since both are needed to
        // find the previous episode.
        val traktNextUp = traktProgress
            .filter { item ->
                val season = item.season ?: return@filter false
                val episode = item.episode ?: return@filter false
                watchedItems
                    .filter { it.mediaType == MediaType.TV && it.id == item.id }
                    .any { watched ->
                        if (episode > 1) {
                            watched.season == season && watched.episode == episode - 1
                        } else {
                            // For episode 1, any watched episode of the previous season counts:
                            // S3E1 is kept when the show has any watched S2 episode, whatever its
                            // number.
                            watched.season == season - 1
                        }
                    }
            }

        val allProgress = localProgress + traktNextUp
        // Maps each watched (show, season, episode) to its latest watch time; isEpisodeWatched
        // receives this map.
        val latestWatchedEpisodeByShow = watchedItems
            .filter { it.mediaType == MediaType.TV && it.season != null && it.episode != null }
            .groupBy { Triple(it.id, it.season, it.episode) }
            .mapValues { entry -> entry.value.maxOf { it.watchedAtMs } }
        val watchedEventsByShow = watchedItems
            .filter { it.mediaType == MediaType.TV && it.season != null && it.episode != null }
            .groupBy { it.id }

        // Returns the row unchanged for movies or when nothing was watched past it; otherwise
        // returns the earliest later unstarted row, or null when a watch event moved past the row
        // and no such row exists.
        fun effectiveEpisodeForTitle(
            item: RuntimeItem,
            samples: List<RuntimeItem>
        ): RuntimeItem? {
            if (item.mediaType != MediaType.TV) return item

            var effective = episodeOrderKey(item.season, item.episode)
            // Furthest episode marked watched at or after this progress point.
            val watchedAdvance = watchedEventsByShow[item.id]
                .orEmpty()
                .filter { it.watchedAtMs >= item.pausedAtMs }
                .maxOfOrNull { episodeOrderKey(it.season, it.episode) }
            // Only watch events at or after the row's pausedAtMs count, so an older watch cannot
            // move a newer resume point.
            val advancedByWatch = watchedAdvance != null && watchedAdvance > effective
            if (!advancedByWatch && !item.isEpisodeWatched(latestWatchedEpisodeByShow)) return item
            if (advancedByWatch && watchedAdvance != null) effective = watchedAdvance

            // Earliest unstarted entry of this title after the furthest watched episode.
            val followingNextUp = samples
                .filter { progress ->
                    progress.isUnstarted() &&
                        episodeOrderKey(progress.season, progress.episode) > effective
                }
                .minWithOrNull(compareBy<RuntimeItem> { episodeOrderKey(it.season, it.episode) }
                    .thenByDescending { it.pausedAtMs })
            // A null result leaves the title without progress, which later gives it the WATCHED
            // status.
            return followingNextUp ?: if (!advancedByWatch) item else null
        }

        // 4) Reconcile by watch key, keeping only the newest real state.
        val latestExplicitEventByTitle = watchedItems
            .groupBy { it.mediaType to it.id }
            .mapValues { entry -> entry.value.maxOf { it.watchedAtMs } }
        // Highest episode key per show among all watched events, regardless of time; used for
        // nextDeferredEpisode.
        val highestExplicitEpisodeByShow = watchedItems
            .filter { it.mediaType == MediaType.TV && it.season != null && it.episode != null }
            .groupBy { it.id }
            .mapValues { entry -> entry.value.maxOf { episodeOrderKey(it.season, it.episode) } }

        val progressGroups = allProgress
            .groupBy { entry -> entry.mediaType to entry.id }
        // Newest pausedAtMs wins; ties go to the furthest episode, then the larger position, then
        // a started row before an unstarted one, since false sorts first.
        val progressByTitle = progressGroups
            .mapValues { (_, entries) ->
                entries.sortedWith(
                    compareByDescending<RuntimeItem> { it.pausedAtMs }
                        .thenByDescending { episodeOrderKey(it.season, it.episode) }
                        .thenByDescending { it.positionSeconds }
                        .thenBy { it.isUnstarted() }
                ).first()
            }
            .mapValues { (key, newest) ->
                effectiveEpisodeForTitle(newest, progressGroups.getValue(key))
            }
        val watchedTitleKeys = latestExplicitEventByTitle.keys

        // Both key collections are sets, so a title with progress and watch events appears once.
        val historyByTitle = (progressByTitle.keys + watchedTitleKeys).map { key ->
            val (mediaType, id) = key
            val entry = progressByTitle[key]
            val watchedAt = latestExplicitEventByTitle[key]
            val explicitWatchRecorded = entry?.isEpisodeWatched(latestWatchedEpisodeByShow) == true
            val explicitlyAdded = entry?.isUnstarted() == true && !explicitWatchRecorded
            // Only movies can be superseded; for shows this is always false.
            val watchSupersedesMovie = mediaType == MediaType.MOVIE && (explicitWatchRecorded || if (entry == null) {
                // A movie without resume progress counts as watched once a
                // watched event exists.
                watchedAt != null
            } else {
                // A watched event at or after the last progress beats that progress.
                watchedAt != null && watchedAt >= entry.pausedAtMs
            })
            // Order matters: a row whose episode is recorded watched is COMPLETED before the movie
            // check, and a title with no remaining progress is WATCHED.
            val watchStatus = when {
                entry == null -> WatchStatus.WATCHED
                explicitWatchRecorded -> WatchStatus.COMPLETED
                watchSupersedesMovie -> WatchStatus.WATCHED
                explicitlyAdded || entry.isUnstarted() -> WatchStatus.UP_NEXT
                else -> WatchStatus.IN_PROGRESS
            }

            val nextDeferredEpisode = if (
                mediaType == MediaType.TV &&
                (watchStatus == WatchStatus.COMPLETED || watchStatus == WatchStatus.WATCHED)
            ) {
                // The current row's episode counts only when it is itself recorded watched; the
                // larger of it and the show's highest watched episode is used.
                val completedKey = entry
                    ?.takeIf { explicitWatchRecorded }
                    ?.let { episodeOrderKey(it.season, it.episode) }
                // For example, a key of 300012 splits into season 3 and episode 12; no key or a
                // key of zero gives null.
                val resumedKey = listOfNotNull(
                    completedKey,
                    highestExplicitEpisodeByShow[id]
                ).maxOrNull()

                // Split the episode key back into season and episode.
                resumedKey
                    ?.takeIf { it > 0L }
                    ?.let { (it / 100000L).toInt() to (it % 100000L).toInt() }
            } else {
                null
            }

            // Missing times count as zero, so a title with only a watch event is ranked by that
            // event.
            val priorityMs = maxOf(
                entry?.pausedAtMs ?: 0L,
                watchedAt ?: 0L
            )
            LibraryHistoryTitle(
                mediaType = mediaType,
                id = id,
                priorityMs = priorityMs,
                progress = entry,
                status = watchStatus,
                mustRemainOutOfFeed = watchSupersedesMovie,
                nextDeferredEpisode = nextDeferredEpisode
            )
        }
        // Bound the history window before the enrichment below.
        val limitedHistory = historyByTitle
            .sortedWith(LibraryHistoryTitle.feedComparator)
            .take(300)
        // Restricted profiles get no partial updates and a filtered final list.
        val isRestricted = repository.kidsContentRepository.isProfileRestricted()

        // Enrich each entry in place to preserve the history ordering.
        val enriched = arrayOfNulls<MediaItem>(limitedHistory.size)
        // Indexes whose first lookup returned null; they are retried concurrently below.
        val missingIndices = mutableListOf<Int>()

        limitedHistory.forEachIndexed { index, historyItem ->
            val mediaItem = when {
                // Rows marked displayable are built without a lookup; the rest call findMediaItem
                // here, one at a time.
                historyItem.progress?.isDisplayable == true ->
                    historyItem.buildTitleProgress(null)
                else -> repository.findMediaItem(historyItem)?.let { historyItem.buildTitleProgress(it) }
            }
            if (mediaItem != null) {
                enriched[index] = mediaItem
            } else {
                missingIndices += index
            }
        }

        if (missingIndices.isNotEmpty()) {
            // Before retries start, the listener gets what is already built, in feed order.
            if (!isRestricted) onPartial(enriched.filterNotNull())

            // At most three lookups run at once; batches of 24 run one after another, each fully
            // awaited before the next starts.
            val chunkFetch = Semaphore(3)
            missingIndices.chunked(24).forEach { chunk ->
                coroutineScope {
                    chunk.map { index ->
                        async {
                            val historyItem = limitedHistory[index]
                            chunkFetch.withPermit {
                                // A second null lookup leaves the slot empty, so the title is left
                                // out of the result.
                                repository.findMediaItem(historyItem)?.let { media ->
                                    enriched[index] = historyItem.buildTitleProgress(media)
                                }
                            }
                        }
                    }.awaitAll()
                }
                // After each batch the listener gets the whole list built so far, not just the new
                // items.
                if (!isRestricted) onPartial(enriched.filterNotNull())
            }
        }

        val result = enriched.filterNotNull()
        // Restricted profiles get the list as returned by fetchDetailsChunked; others get it
        // directly.
        return if (isRestricted) repository.fetchDetailsChunked(result) else result
    }
}
