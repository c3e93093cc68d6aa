/*
 * Compares an episode's season and episode numbers with the stored pair, so an instance can serve
 * as an (EpisodeInfo) -> Boolean filter.
 */
package com.zenvaria.tv.data.repository

class EpisodeMatcher(
    val seasonNumber: Int,
    val episodeNumber: Int,
    val variant: Int
) : (EpisodeInfo) -> Boolean {
    override fun invoke(episode: EpisodeInfo): Boolean = when (variant) {
        0 -> episode.season == seasonNumber && episode.episode == episodeNumber
        else -> episode.season == seasonNumber && episode.episode == episodeNumber
    }
}
