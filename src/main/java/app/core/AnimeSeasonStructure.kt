package app.core

import com.zenvaria.tv.data.model.EpisodeIdentity

/**
 * Season structure resolved for an anime episode: the episode it maps to, the query sent to
 * addons, and whether the TMDb fallback was used.
 */
data class AnimeSeasonStructure(
    val episodeIdentity: EpisodeIdentity,
    val addonQuery: String,
    val usedTmdbFallback: Boolean,
    val schemaVersion: Int = 1,
)
