/*
 * After deferredSyncDelayMs, runs the deferred continue-watching sync with the given categories,
 * but only if lastLoadTime still equals the load it was scheduled for.
 */
package app.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun HomeViewModel.scheduleDeferredContinueWatchingSync(
    expectedLoadTime: Long,
    categories: ArrayList<CatalogRow>
) {
    viewModelScope.launch {
        delay(deferredSyncDelayMs)
        // A newer load superseded this one.
        if (lastLoadTime != expectedLoadTime) return@launch
        runDeferredContinueWatchingSync(categories)
    }
}
