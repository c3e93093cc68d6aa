package app.livetv

import com.zenvaria.tv.data.repository.StorageMode
import kotlinx.coroutines.CoroutineScope

/** Runs the fetch through [retryWithBackoff] with a fixed delay schedule. */
internal fun fetchWithBackoff(
    retryPolicy: RetryPolicy,
    fetcher: SourceFetcher,
    id: String,
    storageMode: StorageMode,
    request: FetchRequest,
): suspend CoroutineScope.() -> Any? = {
    // Backoff schedule in milliseconds.
    retryWithBackoff(retryPolicy, listOf(0L, 100L, 300L, 800L)) {
        // The returned lambda captures these arguments, so nothing is fetched until it is invoked.
        fetcher.fetch(id, storageMode, request)
    }
}
