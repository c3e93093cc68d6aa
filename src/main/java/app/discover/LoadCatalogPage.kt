/*
 * Fetches one discover page of movies or TV shows through the catalog repository. It picks the
 * call from the request's media type and passes the page limit from GenreCatalog.limitForCategory.
 */
package app.discover

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType

// Discover requests run one at a time under the repository's mutex.
suspend fun loadCatalogPage(
    repo: MediaRepository,
    request: SpecialDiscoverSource,
    sources: String?,
    category: Category,
    totalPages: Int,
    lastPage: Int,
    sortMode: String?,
    filter: String?
): List<MediaItem> {
    val mutex = repo.discoverMutex
    // The lock is taken before try, so the finally block only ever unlocks a mutex this call
    // actually holds.
    mutex.lock()
    return try {
        // This when has no else branch, so it compiles only while MediaType has exactly these two
        // cases.
        when (request.mediaType) {
            MediaType.MOVIE -> repo.catalogRepository.discoverMovies(
                request.originalLanguage,
                sources,
                GenreCatalog.limitForCategory(category, totalPages),
                lastPage,
                request.keywords,
                request.genres,
                sortMode,
                filter,
                request.originCountry,
                request.withoutGenres
            )
            MediaType.TV -> repo.catalogRepository.discoverTv(
                request.originalLanguage,
                sources,
                GenreCatalog.limitForCategory(category, totalPages),
                lastPage,
                request.keywords,
                request.genres,
                sortMode,
                filter,
                request.originCountry,
                request.withoutGenres
            )
        }
    } finally {
        // Releasing in finally frees the mutex even when the repository call throws or the
        // coroutine is cancelled. Otherwise every later discover request would wait forever.
        mutex.unlock()
    }
}
