/*
 * Requests one page of discover results through SearchFetchCoroutine.fetchPage, forwarding the
 * stored constructor values and fixing the heading, sort order, vote floor and page number itself.
 */
package app.discover

import java.util.concurrent.atomic.AtomicBoolean

class FeaturedMoviesLambda(
    val query: String,
    val source: Category,
    val repository: CatalogViewModel,
    val isActive: AtomicBoolean,
    val forceRefresh: Boolean,
    val filter: DiscoverType,
    val genre: Genre?,
    val tag: String?,
    val includeAdult: Boolean,
) {
    suspend fun invokeSuspend(): Any? {
        // The fixed arguments sort by vote_average.desc with a floor of 200 votes, ask for page 2
        // and pass no seed; only query and includeAdult vary per instance.
        return SearchFetchCoroutine.fetchPage(
            source = source,
            repository = repository,
            isActive = isActive,
            forceRefresh = forceRefresh,
            filter = filter,
            genre = genre,
            tag = tag,
            heading = "Joias escondidas",
            sortOrder = "vote_average.desc",
            minVotes = 200,
            page = 2,
            seed = null,
            query = query,
            includeAdult = includeAdult,
        )
    }
}
