/*
 * Loads movie and TV results for one page concurrently in the caller's scope and interleaves them
 * into one list. Each side runs only when genre is null or has a genre or keyword id for that
 * media type, and a skipped side contributes an empty list.
 */
package app.discover

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class MergedListLambda(
    val genre: Genre?,
    val repository: CatalogViewModel,
    val titleQuery: String?,
    val category: String?,
    val page: Int,
    val sortOrder: String?,
    val year: Int?,
    val region: String?,
    val language: String?,
    val locale: String?,
    val includeAdult: Boolean,
    val keywords: String?,
    val tags: String?,
) {
    suspend fun CoroutineScope.invokeSuspend(): List<Any?> {
        // Movie and TV lists are loaded in parallel and then interleaved.
        val entity = if (genre == null || genre.movieGenreId != null || genre.movieKeywordId != null) {
            // The movie fetch receives titleQuery and category, while the TV fetch below receives
            // keywords and tags instead.
            async {
                AwaitCoroutine(titleQuery, category, repository, page, sortOrder, year, region, language, locale, includeAdult).invokeSuspend()
            }
        } else null
        val itemCapability = if (genre == null || genre.tvGenreId != null || genre.tvKeywordId != null) {
            async {
                TvAwaitCoroutine(keywords, tags, repository, page, sortOrder, year, region, language, locale, includeAdult).invokeSuspend()
            }
        } else null
        val movies: List<Any?> = entity?.await() ?: emptyList()
        val tvShows: List<Any?> = itemCapability?.await() ?: emptyList()
        val merged = ArrayList<Any?>()
        val max = Math.max(movies.size, tvShows.size)
        // Alternates movie then TV at each index and appends the leftovers; e.g. movies [m0, m1,
        // m2] and TV [t0] give m0, t0, m1, m2.
        for (i in 0 until max) {
            if (i < movies.size) {
                merged.add(movies[i])
            }
            if (i < tvShows.size) {
                merged.add(tvShows[i])
            }
        }
        return merged
    }
}
