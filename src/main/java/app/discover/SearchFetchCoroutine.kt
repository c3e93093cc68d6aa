/*
 * Fetches five home rows at the same time and returns them as one list in a fixed order. Every
 * fetch shares the same view model, the same AtomicBoolean flag and the same filter values. Only
 * the popular fetch also gets secondaryQuery, and only the new-releases fetch also gets
 * yearFilter. The companion fetchPage loads a single page, sending it to a special-row or
 * category-row loader depending on whether a category is given.
 */
package app.discover

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class SearchFetchCoroutine(
    private val title: String?,
    private val genreKey: String,
    private val secondaryQuery: String?,
    private val yearFilter: String?,
    private val loading: AtomicBoolean,
    private val source: app.discover.Category?,
    private val category: app.discover.DiscoverType,
    private val sortOrder: app.discover.Genre,
    private val viewModel: HomeViewModel3,
    private val exactMatch: Boolean,
    private val adultFilter: Boolean
) {
    /**
     * Because of coroutineScope, run returns only after all five async blocks finish. If one of
     * them throws, the others are cancelled and the exception is rethrown to the caller.
     */
    suspend fun run(): List<Any?> = coroutineScope {
        val trending = async {
            TrendingFetchRoutine(
                title,
                source,
                viewModel,
                loading,
                exactMatch,
                category,
                sortOrder,
                genreKey,
                adultFilter
            ).invoke()
        }
        // This is the only fetch that is passed secondaryQuery.
        val popular = async {
            PopularFetchCoroutine(
                secondaryQuery,
                title,
                source,
                viewModel,
                loading,
                exactMatch,
                category,
                sortOrder,
                genreKey,
                adultFilter
            ).invoke()
        }
        val topRated = async {
            FetchTopRatedMoviesCoroutine(
                title,
                source,
                viewModel,
                loading,
                exactMatch,
                category,
                sortOrder,
                genreKey,
                adultFilter
            ).invoke()
        }
        // This is the only fetch that is passed yearFilter.
        val newReleases = async {
            FetchNewReleasesCoroutine(
                yearFilter,
                title,
                source,
                viewModel,
                loading,
                exactMatch,
                category,
                sortOrder,
                genreKey,
                adultFilter
            ).invoke()
        }
        val featured = async {
            FeaturedMoviesLambda(
                title,
                source,
                viewModel,
                loading,
                exactMatch,
                category,
                sortOrder,
                genreKey,
                adultFilter
            ).invoke()
        }
        // The blocks are awaited in a fixed order, so index 0 is trending, then popular, top rated
        // and new releases, with featured at index 4, whichever finishes first.
        listOf(
            trending.await(),
            popular.await(),
            topRated.await(),
            newReleases.await(),
            featured.await()
        )
    }

    companion object {
        suspend fun fetchPage(
            type: app.discover.Category?,
            repository: HomeViewModel3,
            cancelled: AtomicBoolean,
            exhausted: Boolean,
            contentType: app.discover.DiscoverType?,
            sortOrder: app.discover.Genre?,
            genreKey: String,
            query: String,
            language: String,
            page: Int,
            pageSize: Int,
            secondaryQuery: String,
            yearFilter: String,
            includeAdult: Boolean
        ): Any {
            // A non-null category takes the special-row loader, which is not given contentType,
            // sortOrder, genreKey or includeAdult.
            if (type != null) {
                return repository.loadSpecialRow(query, type, language, page, pageSize, secondaryQuery, yearFilter, cancelled, exhausted)
            }
            // With no category, every filter is forwarded, and contentType and sortOrder may still
            // be null here.
            return repository.loadCategoryRow(query, contentType, sortOrder, language, page, genreKey, pageSize, secondaryQuery, yearFilter, includeAdult, cancelled, exhausted)
        }
    }
}
