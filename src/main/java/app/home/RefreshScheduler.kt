/*
 * Finishes a refresh by loading the language, pausing briefly, bounding the pending sync by a
 * timeout, then clearing the refreshing flag.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

class RefreshScheduler(
    private val repository: HomeViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.loadLanguage()
        delay(if (repository.isLowPerformanceMode()) 120L else 40L)
        val pendingSync = PendingSyncCoroutine(repository)
        // A timeout returns null instead of throwing, so the flag is still cleared.
        withTimeoutOrNull(if (repository.isLowPerformanceMode()) 2500L else 1500L, pendingSync)
        repository.setRefreshing(false)
    }

}
