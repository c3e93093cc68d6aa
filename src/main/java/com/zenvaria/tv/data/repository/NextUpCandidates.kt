package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

/*
 * The next-up entry ShowProgressSyncJob builds, as it names it: a catalog-shaped item, mapped onto
 * the continue-watching row's own entry (ContinueWatchingItem, the item of a
 * ContinueWatchingCandidate). The row's card shows the title, the episode
 * ("T1:E4") and the progress; what it has no place for (the episode's name, the aired and watched
 * counts, the next-up mark, a resume position, always 0 for a next episode) is not kept.
 */

/** A show's next-up entry: [progress] is the share of aired episodes watched, [releaseDate] the show's year. */
@Suppress("UNUSED_PARAMETER")
internal fun CatalogItem(
    id: Int,
    title: String,
    mediaType: MediaType,
    progress: Int,
    resumePositionMs: Long,
    runtimeMs: Long,
    seasonNumber: Int?,
    episodeNumber: Int?,
    episodeName: String?,
    releaseDate: String,
    isNextUp: Boolean,
    totalEpisodes: Int,
    watchedEpisodes: Int,
): ContinueWatchingItem = ContinueWatchingItem(
    id = id,
    title = title,
    type = mediaType,
    year = releaseDate,
    runtimeMs = runtimeMs,
    season = seasonNumber,
    episode = episodeNumber,
    watchProgress = progress,
)
