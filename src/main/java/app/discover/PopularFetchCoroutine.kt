/*
 * Builds one catalog row by passing its inputs, together with fixed row settings, to the shared
 * row fetcher in SearchFetchCoroutine.
 */
package app.discover

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope

/** Fetches the "Populares do ano" row, sorted by popularity. */
class PopularFetchCoroutine(private val category: String, private val region: String, private val repository: CatalogViewModel?, private val viewModel: HomeViewModel?, private val loading: AtomicBoolean, private val forceRefresh: Boolean, private val filter: CollectionItem?, private val sortOrder: Cache, private val query: String?, private val append: Boolean) : suspend (CoroutineScope) -> Any? {

    /**
     * The row title, the popularity.desc sort key and the numeric and boolean arguments are fixed
     * here; the remaining values come from the constructor unchanged.
     */
    override suspend fun invoke(p1: CoroutineScope): Any? {
        return SearchFetchCoroutine.fetchRow(repository, viewModel, loading, forceRefresh, filter, sortOrder, query, "Populares do ano", "popularity.desc", 20, 1, category, region, true)
    }

}
