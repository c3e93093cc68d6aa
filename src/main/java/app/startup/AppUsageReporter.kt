package app.startup

import com.zenvaria.tv.ZenvariaApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Records the app-open analytics event on the IO dispatcher.
 */
suspend fun CoroutineScope.reportAppUsage(app: ZenvariaApplication) {
    // The repository is fetched on the caller's dispatcher. Only the recording moves to IO.
    val repository = app.appUsageAnalyticsRepository.get()
    withContext(Dispatchers.IO) {
        repository.recordAppOpenIfNeeded()
    }
}
