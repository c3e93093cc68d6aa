/*
 * Runs a search query for the catalog view model. It first checks a six-hour query cache and puts
 * a fresh cached snapshot that has card logos straight into state. Otherwise it marks state as
 * loading, keeping cached or current results visible meanwhile. Media and category sources are
 * then loaded on the IO dispatcher, with up to two delayed retries while both sources fail.
 * Results are split by type, published, cached without logos and passed to SearchResultsUpdater in
 * the caller's scope, and failures end in a network error state.
 */
package app.discover

import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.primehub.tv.R
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SearchFetchRoutine(
    private val viewModel: CatalogViewModel,
    private val query: String,
) {

    /**
     * These are the waits before the second and third attempts, and their count caps retries at
     * two. Attempt 0 fails and waits 2000 ms, attempt 1 fails and waits 5000 ms, then a third
     * failure shows the error.
     */
    private val retryDelays = longArrayOf(2_000L, 5_000L)

    suspend fun run(scope: CoroutineScope) {
        val searchCache = viewModel.queryCache
        // The key is the languageKey value, trimmed and lowercased with Locale.US, so differences
        // in case and surrounding spaces share one entry. A blank key skips the cache entirely.
        val cacheKey = viewModel.languageKey(query).trim().lowercase(Locale.US)
        val cachedSnapshot = if (cacheKey.isBlank()) {
            null
        } else {
            // Reading, checking age and removing an entry happen as one step relative to other
            // code holding the same lock.
            synchronized(searchCache.lock) {
                val entry = searchCache.entries[cacheKey]
                if (entry == null) {
                    null
                } else if (searchCache.clock() - entry.storedAtMs <= 21_600_000L) {
                    // cached entries stay valid for six hours
                    entry.snapshot
                } else {
                    // Expired entries are dropped and treated as a miss; for example, one stored
                    // 21,600,001 ms ago is removed.
                    searchCache.entries.remove(cacheKey)
                    null
                }
            }
        }
        // A hit is served without loading only if its savedAtMs is within refreshIntervalMillis,
        // it already has card logos and it recorded no network failure. Any other hit still seeds
        // the loading state below.
        if (cachedSnapshot != null &&
            System.currentTimeMillis() - cachedSnapshot.savedAtMs < viewModel.refreshIntervalMillis &&
            cachedSnapshot.cardLogoUrls.isNotEmpty() &&
            !cachedSnapshot.networkFailed
        ) {
            viewModel._state.value = viewModel._state.value.copy(
                isSearchLoading = false,
                searchResults = cachedSnapshot.results,
                movieResults = cachedSnapshot.movieResults,
                tvResults = cachedSnapshot.tvResults,
                personResults = cachedSnapshot.personResults,
                searchCardLogoUrls = cachedSnapshot.cardLogoUrls,
                errorMessage = null,
                searchNetworkFailed = cachedSnapshot.networkFailed,
                selectedSearchItem = null,
            )
            // The query is passed to submitPendingQuery only when the served snapshot has results.
            if (CatalogViewModel.hasResults(viewModel._state.value)) viewModel.submitPendingQuery(query)
            return
        }

        // While loading, the screen keeps stale cached results, falling back to the current ones,
        // and the selected item is cleared.
        val currentSnapshot = viewModel._state.value
        viewModel._state.value = viewModel._state.value.copy(
            isSearchLoading = true,
            errorMessage = null,
            searchNetworkFailed = false,
            searchResults = cachedSnapshot?.results ?: currentSnapshot.searchResults,
            movieResults = cachedSnapshot?.movieResults ?: currentSnapshot.movieResults,
            tvResults = cachedSnapshot?.tvResults ?: currentSnapshot.tvResults,
            personResults = cachedSnapshot?.personResults ?: currentSnapshot.personResults,
            searchCardLogoUrls = cachedSnapshot?.cardLogoUrls ?: currentSnapshot.searchCardLogoUrls,
            selectedSearchItem = null,
        )

        try {
            // Ref holders let SearchSourcesLoader write results and failure flags back into this
            // loop.
            val mediaSearchFailed = Ref.BooleanRef()
            val categorySearchFailed = Ref.BooleanRef()
            val mediaResults = Ref.ObjectRef<List<MediaItem>>()
            val categoryResults = Ref.ObjectRef<List<Category>>()
            var attempt = 0
            while (true) {
                // These are reset each attempt, so the flags and results reflect only the current
                // load.
                mediaSearchFailed.element = false
                categorySearchFailed.element = false
                mediaResults.element = emptyList()
                categoryResults.element = emptyList()
                withContext(Dispatchers.IO) {
                    SearchSourcesLoader(
                        viewModel,
                        query,
                        mediaResults,
                        categoryResults,
                        mediaSearchFailed,
                        categorySearchFailed,
                    ).run()
                }

                // retry only while both sources failed
                if (!mediaSearchFailed.element || !categorySearchFailed.element) break
                // When retries are exhausted and both sources failed, the error is shown and
                // nothing is cached.
                if (attempt >= retryDelays.size) {
                    showNetworkError()
                    return
                }
                delay(retryDelays[attempt])
                attempt++
            }

            // Media results are split by type, and items of any other type appear only in
            // searchResults.
            val tmdbMovieResults = mediaResults.element.filter { item ->
                item.type == MediaType.MOVIE
            }
            val tmdbTvResults = mediaResults.element.filter { item ->
                item.type == MediaType.TV
            }
            val categoryItems = categoryResults.element.flatMap { category -> category.items }
            // The preview list takes at most 24 category items, 16 movies and 16 TV shows,
            // deduplicated by type_id with the first occurrence kept. A title found both in a
            // category and in the movie search stays once, at its category position.
            val viewResults = (categoryItems.take(24) + tmdbMovieResults.take(16) + tmdbTvResults.take(16))
                .distinctBy { item ->
                    "${item.type}_${item.id}"
                }
            // If just one source failed, its partial results are still published, but the search
            // is flagged as network-failed.
            val isNetworkError = mediaSearchFailed.element || categorySearchFailed.element
            viewModel._state.value = viewModel._state.value.copy(
                isSearchLoading = false,
                searchResults = mediaResults.element,
                movieResults = tmdbMovieResults,
                tvResults = tmdbTvResults,
                personResults = categoryResults.element,
                searchNetworkFailed = isNetworkError,
            )
            if (mediaResults.element.isNotEmpty() || categoryResults.element.isNotEmpty()) {
                viewModel.submitPendingQuery(query)
            }
            val savedAtMs = System.currentTimeMillis()
            // The snapshot is cached with an empty logo map, so the fast path above skips it,
            // since that path requires logos.
            CatalogViewModel.cacheResults(
                viewModel,
                query,
                SearchCacheSnapshot(
                    results = mediaResults.element,
                    movieResults = tmdbMovieResults,
                    tvResults = tmdbTvResults,
                    personResults = categoryResults.element,
                    cardLogoUrls = emptyMap(),
                    savedAtMs = savedAtMs,
                    networkFailed = isNetworkError,
                ),
            )

            // This is launched in the caller's scope, so run returns without waiting for the
            // follow-up work.
            scope.launch(Dispatchers.IO) {
                SearchResultsUpdater(
                    viewResults,
                    viewModel,
                    query,
                    mediaResults,
                    tmdbMovieResults,
                    tmdbTvResults,
                    categoryResults,
                    savedAtMs,
                    isNetworkError,
                ).run()
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so it propagates instead of being shown as a search error.
            if (e is CancellationException) throw e
            showNetworkError()
        }
    }

    /**
     * Ends loading with the localized search network error and flags the failure.
     */
    private fun showNetworkError() {
        viewModel._state.value = viewModel._state.value.copy(
            isSearchLoading = false,
            errorMessage = viewModel.context.getString(R.string.error_search_network),
            searchNetworkFailed = true,
        )
    }
}
