/*
 * Describes the work being played by external ids, titles and year, plus season and episode
 * numbers for episodes. The derived properties give a de-duplicated title list for searching and
 * an episode identity that falls back to the raw season and episode fields.
 */
package com.zenvaria.tv.data.model

import java.io.Serializable

data class PlaybackMediaIdentity(
    val mediaType: MediaType,
    val tmdbId: Int? = null,
    val imdbId: String? = null,
    val tvdbId: Int? = null,
    val localizedTitle: String = "",
    val originalTitle: String? = null,
    val aliases: List<String> = emptyList(),
    val year: Int? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val episodeIdentity: EpisodeIdentity? = null
) : Serializable {
    /** Non-blank titles and aliases, de-duplicated case-insensitively, at most 12. */
    val searchTitles: List<String>
        get() = (listOf(localizedTitle, originalTitle.orEmpty()) + aliases)
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .distinctBy { it.lowercase() }
            .take(12)

    /**
     * The set episode identity if it is valid, otherwise one built from season/episode.
     */
    val effectiveEpisodeIdentity: EpisodeIdentity
        get() = episodeIdentity?.takeIf { it.isValid }
            ?: EpisodeIdentity.of(season = season, episode = episode)

    /**
     * Returns a copy in which a valid identity overrides season and episode; a null or invalid one
     * keeps the current numbers and rebuilds the identity from them.
     */
    fun withEpisodeIdentity(identity: EpisodeIdentity?): PlaybackMediaIdentity {
        val validIdentity = identity?.takeIf { it.isValid }
        val resolvedSeason = validIdentity?.season ?: season
        val resolvedEpisode = validIdentity?.episode ?: episode
        // Keeps episodeIdentity consistent with the stored season and episode.
        return copy(
            season = resolvedSeason,
            episode = resolvedEpisode,
            episodeIdentity = validIdentity ?: EpisodeIdentity.of(resolvedSeason, resolvedEpisode)
        )
    }
}
