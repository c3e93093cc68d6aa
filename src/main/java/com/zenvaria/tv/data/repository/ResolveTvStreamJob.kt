/*
 * Prefetches the catalog for one TV title from one Xtream source, limited by a shared semaphore
 * that caps how many of these jobs run at once.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import kotlinx.coroutines.sync.Semaphore

internal class ResolveTvStreamJob(
    private val concurrency: Semaphore,
    private val repository: IptvRepository,
    private val activeProfileId: String,
    private val source: XtreamPlaylistSource,
    private val title: String?,
    private val tmdbId: Int?,
    private val imdbId: String?,
    private val year: Int?,
) {
    suspend operator fun invoke() {
        concurrency.acquire()
        try {
            // The cache key joins profile and source id with a pipe, for example "p1|src9". When
            // no year is given, it is parsed from the title.
            repository.catalogPrefetcher().prefetchCatalog(
                "$activeProfileId|${source.id}",
                source.credentials,
                PlaybackMediaIdentity(
                    mediaType = MediaType.TV,
                    tmdbId = tmdbId,
                    imdbId = imdbId,
                    title = title,
                    year = year ?: repository.parseYearFromTitle(title),
                ),
            )
        } finally {
            // Release sits in finally, so a failed or cancelled prefetch still frees its permit
            // for the next job.
            concurrency.release()
        }
    }
}
