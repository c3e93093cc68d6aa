/*
 * Builds a refreshed copy of one ContinueWatchingItem2 from several lookups through
 * MediaDetailsRepository, all sharing the same throttled flag. resolve starts two lookups
 * concurrently in the caller's scope. It fetches TmdbTvDetails through retryOnRateLimit only when
 * the first lookup returns non-null. The season list and the matched episode then give the episode
 * count, the value stored as totalSeasons and the runtime. Most fields keep the item's own value
 * when the lookups return blank or missing data.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.ApiSeason
import com.zenvaria.tv.data.api.TmdbTvDetails
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Resolves rich metadata for a single Continue Watching item.
 */
internal class ItemMetadataResolver(
    private val item: ContinueWatchingItem2,
    private val repository: MediaDetailsRepository,
    private val throttled: AtomicBoolean,
) {
    suspend fun resolve(scope: CoroutineScope): ContinueWatchingItem2 {
        val season = item.season
        // Both lookups start at once, so the episode lookup keeps running while the first result
        // is awaited and the TV details are fetched.
        val tvDetailsDeferred = scope.async { PathBuilder(item, repository, throttled).run() }
        val seasonEpisodesDeferred = scope.async { SeasonEpisodesCoroutine(season, item, repository, throttled).run() }

        val mediaItem = tvDetailsDeferred.await()
        val tvDetails: TmdbTvDetails? = if (mediaItem != null) {
            // A null mediaItem skips the details call, which leaves tvSeasons empty and the
            // runtime to come from episode data alone.
            retryOnRateLimit(throttled, PlaybackItemLoader(repository, item))
        } else null
        val seasonEpisodes = seasonEpisodesDeferred.await()
        // A null episode number or a missing list gives null, and with duplicate numbers the first
        // match wins.
        val episodeData = seasonEpisodes?.find { it.number == item.episode }
        val tvSeasons: List<ApiSeason> = tvDetails?.seasons ?: emptyList()

        // Episodes of the earlier seasons plus the aired episodes of the current one
        val refreshedEpisodeCount = when {
            // A positive stored count is kept without recomputing.
            item.episodeCount > 0 -> item.episodeCount
            else -> {
                val airDates = seasonEpisodes?.map { it.airDate }
                val total = if (season != null) {
                    val earlierEpisodes = tvSeasons.asSequence()
                        .filter(SeasonFilter(1, season))
                        .sumOf { maxOf(it.episodeCount, 0) }
                    val currentEpisodes = when {
                        // With no episode list, the season summary counts in full only when
                        // EpisodeAirDates.hasAired accepts its air date; otherwise it adds 0.
                        airDates == null -> tvSeasons.firstOrNull { it.seasonNumber == season }
                            ?.takeIf { EpisodeAirDates.hasAired(it.airDate) }
                            ?.let { maxOf(it.episodeCount, 0) }
                            ?: 0
                        // If 6 of 10 listed episodes pass hasAired, this gives 6.
                        airDates.isNotEmpty() -> airDates.count { EpisodeAirDates.hasAired(it) }
                        else -> 0
                    }
                    (earlierEpisodes + currentEpisodes).takeIf { it > 0 }
                } else {
                    null
                }
                // Both terms are clamped at 0, so a null season or an empty sum ends as 0 and the
                // count is never negative.
                total ?: 0
            }
        }
        // Position of the current episode across all seasons, capped at the episode count
        val refreshedSeasonCount = if (item.totalSeasons > 0) item.totalSeasons else run {
            val seasonNum = item.season
            val episodeNum = item.episode
            val position = if (seasonNum != null && episodeNum != null) {
                val completed = tvSeasons.asSequence()
                    .filter(SeasonFilter(0, seasonNum))
                    .sumOf { maxOf(it.episodeCount, 0) }
                // If the seasons kept by SeasonFilter have 10 and 8 episodes and this is episode
                // 3, the result is 18 + 2 = 20.
                completed + maxOf(episodeNum - 1, 0)
            } else {
                null
            }
            if (position != null) {
                // A count of 0 means no cap, so the position of 20 stays 20; a count of 15 gives
                // 15.
                val limit = refreshedEpisodeCount.takeIf { it > 0 } ?: Int.MAX_VALUE
                minOf(position, limit)
            } else {
                null
            }
        }

        // Non-positive runtimes are skipped at both levels.
        val refreshedRuntime = episodeData?.runtime?.takeIf { it > 0 }
            ?: tvDetails?.episodeRunTime?.firstOrNull()?.takeIf { it > 0 }

        // Paths and the logo are taken from the lookup only when non-blank, and an existing
        // filePath is never replaced. durationSeconds never drops, so a stored 1500 with a
        // 42-minute runtime becomes max(1500, 2520) = 2520.
        return item.copy(
            title = PrintJobDetails.stable(mediaItem?.title)
                .ifBlank { PrintJobDetails.stable(mediaItem?.name) }
                .ifBlank { PrintJobDetails.stable(item.title) },
            overview = PrintJobDetails.stable(mediaItem?.tagline).ifBlank { item.overview },
            backdropPath = mediaItem?.backdropPath?.takeIf { it.isNotBlank() } ?: item.backdropPath,
            posterPath = mediaItem?.posterPath?.takeIf { it.isNotBlank() } ?: item.posterPath,
            logo = mediaItem?.logo?.takeIf { it.isNotBlank() } ?: item.logo,
            duration = refreshedRuntime?.let { "${it}m" } ?: item.duration,
            durationSeconds = maxOf(item.durationSeconds, refreshedRuntime?.let { it * 60L } ?: 0L),
            filePath = item.filePath ?: episodeData?.genre?.takeIf { it.isNotBlank() },
            episodeCount = refreshedEpisodeCount,
            totalSeasons = if (refreshedSeasonCount != null) {
                refreshedSeasonCount
            } else {
                // This is reached only when the stored value is 0 or less and the season or
                // episode number is null.
                item.totalSeasons
            },
        )
    }
}
