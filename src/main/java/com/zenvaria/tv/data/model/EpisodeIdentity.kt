package com.zenvaria.tv.data.model

import java.io.Serializable

/**
 * Which episode a playback or stream lookup means, in three numberings: the one asked for
 * (season/episode), TMDB's and the canonical one an anime source uses (Kitsu numbers episodes
 * inside one entry, so its canonical season is 1). sourceToken tells where the canonical numbers
 * came from ("tmdb", "arm", "kitsu", "fallback_tmdb"); armToken is the ARM token when ARM
 * resolved it. kind is the identity format: 1 for identities built here, which stored
 * handoffs must match.
 */
data class EpisodeIdentity(
    val season: Int?,
    val episode: Int?,
    val tmdbSeason: Int? = season,
    val tmdbEpisode: Int? = episode,
    val canonicalSeason: Int? = tmdbSeason,
    val canonicalEpisode: Int? = tmdbEpisode,
    val kitsuId: String? = null,
    val kitsuEpisode: Int? = null,
    val armToken: String? = null,
    val sourceToken: String = SOURCE_TMDB,
    val kind: Int = KIND
) : Serializable {
    /** Season 0 (specials) is allowed; episodes count from 1. */
    val isValid: Boolean
        get() = season != null && episode != null && season >= 0 && episode > 0

    /** Valid, and the canonical numbers are known too. */
    fun isComplete(): Boolean =
        isValid && canonicalSeason != null && canonicalEpisode != null && canonicalEpisode > 0

    /** The identity format ([kind]) under the name StreamCacheKeys.withStreamOverride reads. */
    val version: Int
        get() = kind

    /**
     * [isComplete] under the name StreamCacheKeys.withStreamOverride reads: its override guard
     * (format 1, verified, the same season and episode) is EpisodeHandoff's accept rule for a
     * stored identity (kind 1, isComplete, the same season and episode).
     */
    val isVerified: Boolean
        get() = isComplete()

    /** The same numbers, marked as resolved by the TMDB fallback. */
    fun asFallback(): EpisodeIdentity = copy(kitsuId = null, kitsuEpisode = null, armToken = null, sourceToken = SOURCE_FALLBACK)

    companion object {
        const val KIND = 1
        const val SOURCE_TMDB = "tmdb"
        const val SOURCE_FALLBACK = "fallback_tmdb"

        /** TMDB numbering in all three places; the numbers may be null (a movie or an unknown episode). */
        fun of(season: Int?, episode: Int?): EpisodeIdentity = EpisodeIdentity(season, episode)

        fun create(season: Int?, episode: Int?): EpisodeIdentity = of(season, episode)

        /** Null unless both numbers are present and valid. */
        fun fromTmdb(season: Int?, episode: Int?): EpisodeIdentity? = of(season, episode).takeIf { it.isValid }
    }
}
