/*
 * Loads the home rows for one request, using a special path for the RELIGION_AND_FAITH category
 * and the five-row SearchFetchCoroutine path for every other category, including a null one.
 */
package app.discover

import java.util.concurrent.atomic.AtomicBoolean

class ResultsLoadCoroutine(
    private val query: String?,
    private val secondaryQuery: String?,
    private val title: String?,
    private val language: String,
    private val cancelled: AtomicBoolean,
    private val category: Category?,
    private val mediaType: DiscoverType,
    private val sortOrder: Genre,
    private val viewModel: HomeViewModel3,
    private val includeAdult: Boolean,
    private val exactMatch: Boolean
) {
    suspend fun invokeSuspend(): List<Any?> {
        // On this path query, secondaryQuery and title are force-unwrapped, so a null in any of
        // them throws NullPointerException.
        return if (category == Category.RELIGION_AND_FAITH) {
            viewModel.buildHomeRows(query!!, secondaryQuery!!, title!!, cancelled, includeAdult)
        } else {
            // The names shift here: query is passed as title, and title is passed as yearFilter.
            SearchFetchCoroutine(
                title = query,
                genreKey = language,
                secondaryQuery = secondaryQuery,
                yearFilter = title,
                loading = cancelled,
                source = category,
                category = mediaType,
                sortOrder = sortOrder,
                viewModel = viewModel,
                exactMatch = includeAdult,
                adultFilter = exactMatch
            ).run()
        }
    }
}
