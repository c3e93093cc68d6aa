/*
 * Passes seriesId and seasonNumber, with null as the last argument, to a FetchPageCoroutine run
 * through repo.runApiCall.
 */
package com.zenvaria.tv.data.repository

private class EpisodeLoadContinuation(
    private val repo: TraktRepository,
) {
    suspend operator fun invoke(seriesId: Int, seasonNumber: Int): Any? {
        return repo.runApiCall(FetchPageCoroutine(repo, seriesId, seasonNumber, null))
    }
}
