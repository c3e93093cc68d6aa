/*
 * Loads the trending page by passing this routine's source, loading flag, filters, sort settings,
 * query and adult flag to SearchFetchCoroutine.fetchPage, along with a fixed string, the
 * popularity.desc sort, fixed numeric arguments and null.
 */
package app.discover

import java.util.concurrent.atomic.AtomicBoolean

internal class TrendingFetchRoutine(
    private val query: String,
    private val source: CatalogSource,
    private val viewModel: CatalogViewModel,
    private val loadingFlag: AtomicBoolean,
    private val forceRefresh: Boolean,
    private val filters: CollectionItem,
    private val sortOrder: Cache,
    private val sortKey: String,
    private val includeAdult: Boolean,
) {

    /**
     * The result type is inferred from fetchPage and returned unchanged.
     */
    suspend fun run() =
        SearchFetchCoroutine.fetchPage(
            source,
            viewModel,
            loadingFlag,
            forceRefresh,
            filters,
            sortOrder,
            sortKey,
            "Em alta",
            "popularity.desc",
            50,
            1,
            null,
            query,
            includeAdult,
        )
}
