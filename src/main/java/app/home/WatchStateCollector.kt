/*
 * Unless clearOnStart, which only sets isLoading to false, watches the snapshot value supplied by
 * StateSupplier(repository, 2), drops repeats and passes each new value to onWatchStateChanged;
 * collectLatest cancels a still-running handler when a newer value arrives.
 */
package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun watchStateCollector(
    clearOnStart: Boolean,
    isLoading: MutableState<Boolean>,
    repository: PlayerStateHolder,
    lastUpdated: Long,
    resultState: MutableState<Any?>,
    cache: HomeViewModel2
) {
    if (clearOnStart) {
        isLoading.value = false
        return
    }

    snapshotFlow(StateSupplier(repository, 2))
        .distinctUntilChanged()
        .collectLatest { value ->
            onWatchStateChanged(value, repository, lastUpdated, isLoading, resultState, cache)
        }
}
