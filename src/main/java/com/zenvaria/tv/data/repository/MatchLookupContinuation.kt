/*
 * Captures the arguments of one match lookup so it can run later as a suspending call that
 * forwards them unchanged to SyncRepository2.fetchMatch.
 */
package com.zenvaria.tv.data.repository

private class MatchLookupContinuation(
    private val syncRepository: SyncRepository2,
    private val tmdbId: Int,
    private val mediaType: String,
    private val season: Int?,
    private val episode: Int?,
    private val fallbackTitle: String?,
    private val fallbackYear: Int?,
) {
    /**
     * Each invocation performs a new fetch, because no result is stored here.
     */
    suspend operator fun invoke(): com.zenvaria.tv.data.api.MatchResult? {
        return syncRepository.fetchMatch(
            tmdbId = tmdbId,
            mediaType = mediaType,
            season = season,
            episode = episode,
            fallbackTitle = fallbackTitle,
            fallbackYear = fallbackYear,
        )
    }
}
