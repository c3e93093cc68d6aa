package com.zenvaria.tv.data.repository.history

/**
 * One watch-progress record of a profile: the item type of ContinueWatchingRepository (the body in
 * ResponseParser.kt), which builds it in saveWatchProgress and parseWatchItem with named arguments and reads
 * it in isInProgress, markEpisodeWatchedIfNeeded, autoMarkEpisodeWatched and the caches.
 *
 * The body calls this type `MediaRepository`, but in its own package that name is the typealias of
 * MediaDetailsRepository (the player view models' use, see data/repository/MediaRepository.kt), so it is
 * written here under the body's name and ResponseParser.kt imports it explicitly (an explicit import wins
 * over a same-package name). Fields, order and types are those of the body's two constructor calls:
 * mediaType is the wire text "movie"/"tv", itemId the TMDB id, durationSeconds/positionSeconds hold seconds
 * or milliseconds as stored (readers treat values above one day as milliseconds), updatedAt/pausedAt are
 * ISO-8601 text. Other readers name the fields otherwise (ContinueWatchingLoader, app/home/HeroActions:
 * tmdbId, season, episode, position, duration, releaseDate: members below; app/home/CatalogComparator:
 * fallbackTitle, not joined here).
 */
data class MediaRepository(
    val userId: String,
    val profileId: String,
    val mediaType: String,
    val itemId: Int,
    val seasonNumber: Int?,
    val episodeNumber: Int?,
    val title: String?,
    val episodeTitle: String?,
    val progress: Float,
    val durationSeconds: Long,
    val positionSeconds: Long,
    val updatedAt: String?,
    val pausedAt: String?,
    val source: String,
    val backdropPath: String?,
    val posterPath: String?,
    val streamKey: String?,
    val streamAddonId: String?,
    val streamTitle: String?
) {
    /*
     * The fields under the names the repository's continue-watching loader (ContinueWatchingLoader)
     * reads them: the TMDB id, the episode's season and number, position and duration as stored. The
     * record keeps no release date (null).
     */
    val tmdbId: Int get() = itemId
    val season: Int? get() = seasonNumber
    val episode: Int? get() = episodeNumber
    val position: Long get() = positionSeconds
    val duration: Long get() = durationSeconds
    val releaseDate: String? get() = null
}
