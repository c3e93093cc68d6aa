package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.repository.ActionDispatcher
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Coroutine body that keeps the four passed-in state holders in step with the repository's state.
 */
internal class CollectionsLoadCoroutine(
    val repository: androidx.compose.foundation.lazy.grid.LazyGridState,
    val initialRows: androidx.compose.runtime.MutableState,
    val initialPage: androidx.compose.runtime.MutableState,
    val routeFilter: androidx.compose.runtime.MutableState,
    val routeSort: androidx.compose.runtime.MutableState
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // Observes the repository state and forwards each emission to the four route states.
        androidx.compose.runtime.snapshotFlow(ActionDispatcher(9, repository)).distinctUntilChanged()
            .b(ah.m_2(initialRows, initialPage, routeFilter, routeSort, 1))
    }
}
