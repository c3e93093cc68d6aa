/*
 * Resolves one title against every Xtream playlist source concurrently, starting one async job per
 * source in the caller's scope and awaiting them all. Results come back in the same order as the
 * sources. Every job receives the same semaphore, sized 1 in fast mode and 3 otherwise.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore

class FetchAllSourcesCoroutine(
    private val repo: IptvRepository,
    private val sources: List<XtreamPlaylistSource>,
    private val activeProfileId: String,
    private val title: String,
    private val tmdbId: Int?,
    private val imdbId: String?,
    private val year: Int?
) {
    suspend operator fun invoke(scope: CoroutineScope): List<Any?> {
        // One semaphore shared by all sources limits how many resolve at once
        val semaphore = Semaphore(if (repo.isFastMode()) 1 else 3)
        return sources.map { source ->
            scope.async {
                ResolveTvStreamJob(semaphore, repo, activeProfileId, source, title, tmdbId, imdbId, year)(this)
            }
        }.awaitAll()
    }
}
