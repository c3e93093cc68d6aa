package app.details

import com.zenvaria.tv.data.repository.FilterStreamsContinuation
import kotlinx.coroutines.withContext

internal suspend fun prefetchList(repository: DetailsViewModel, items: List<*>) {
    // Called outside runCatching, so a failure or cancellation while waiting reaches the caller.
    repository.awaitRefreshing()
    // Failures are swallowed; the returned list is not used.
    runCatching {
        val streams = repository.streamRepository
        withContext(wg.k0.b, FilterStreamsContinuation(items, items.size, streams, true))
    }
}
