/*
 * Runs a smart query as a collection view. It first clears all results and shows an empty
 * collection in a loading state. It then loads the items on the IO dispatcher and writes them
 * back, capped to the query's limit. Any failure other than cancellation ends loading with a
 * network error message.
 */
package app.discover

import com.zenvaria.tv.data.model.SourceCheckMode
import com.zenvaria.tv.data.repository.AvailabilityStatus
import com.primehub.tv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal class SearchLoader(
    private val q: SmartQuery,
    private val vm: CatalogViewModel
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val stateFlow = vm.state
        val loading = stateFlow.value
        stateFlow.value = loading.copy(
            isLoading = true,
            searchResults = DefaultGenres.EMPTY_ITEMS,
            movieResults = DefaultGenres.EMPTY_ITEMS,
            resultRows = DefaultGenres.EMPTY_ROWS,
            error = null,
            showError = false,
            collectionTitle = q.title,
            collectionItems = DefaultGenres.EMPTY_ITEMS,
            showCollection = true,
            sourceCheckMode = SourceCheckMode.DISABLED,
            availabilityStatus = AvailabilityStatus.DISABLED
        )
        try {
            val items = withContext(Dispatchers.IO, CollectionsLoader(q, vm))
            // Only discover queries go through DnsRouter; its result may replace the items and
            // supplies the source-check mode and availability status, which otherwise stay
            // disabled.
            val rateResult = if (q.similarTo == null) {
                withContext(Dispatchers.IO, DnsRouter(items, vm))
            } else null
            val items1 = rateResult?.items ?: items
            // State is read again so that changes made while loading are kept.
            val cur = stateFlow.value
            val limit = q.limit
            // With a limit of 3, only the first three items are shown, but the uncapped list still
            // decides the pending-query submit below.
            val capped = if (limit != null) items1.take(limit) else items1
            stateFlow.value = cur.copy(
                isLoading = false,
                collectionItems = capped,
                sourceCheckMode = rateResult?.sourceCheckMode ?: SourceCheckMode.DISABLED,
                availabilityStatus = rateResult?.availabilityStatus ?: AvailabilityStatus.DISABLED
            )
            if (items1.isNotEmpty()) vm.submitPendingQuery(stateFlow.value.query)
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops instead of reporting an error.
            if (e is CancellationException) throw e
            val cur = stateFlow.value
            stateFlow.value = cur.copy(
                isLoading = false,
                error = vm.context.getString(R.string.error_search_network),
                showError = true
            )
        }
    }
}
