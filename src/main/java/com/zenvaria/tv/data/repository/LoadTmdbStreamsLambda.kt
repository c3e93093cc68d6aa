/*
 * Captures the arguments of one loadTmdbStreams call so the call can be run later from a
 * coroutine.
 */
package com.zenvaria.tv.data.repository

class LoadTmdbStreamsLambda(
    private val syncRepository: SyncRepository2,
    private val tmdbId: Int,
    private val mediaType: String?,
    private val season: Int?,
    private val episode: Int?,
    private val fallbackTitle: String?,
    private val fallbackYear: Int?
) {
    /**
     * Passes the repository result back unchanged, typed only as Any?.
     */
    suspend fun invokeSuspend(): Any? {
        return syncRepository.loadTmdbStreams(tmdbId, mediaType, season, episode, fallbackTitle, fallbackYear)
    }
}
