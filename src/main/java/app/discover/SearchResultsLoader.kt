/*
 * Runs a search for one query through the view model's repository and writes the results into its
 * state only while that query is still the active one.
 */
package app.discover

import kotlinx.coroutines.flow.update

internal class SearchResultsLoader(
    private val source: DiscoverViewModel,
    private val query: String
) {
    suspend fun load() {
        // Any failure from the search yields an empty list, which then replaces earlier results.
        val resultList = runCatching {
            source.recentSearchRepository.search(query, System.currentTimeMillis())
        }.getOrDefault(emptyList())

        // Only publish results that still belong to the active query
        if (source.activeQuery == query) {
            source.state.update { it.copy(results = resultList) }
        }
    }
}
