/*
 * Builds a content key from the current sort order, category, source and source id. When that key
 * differs from the one already stored, it scrolls the grid back to the top, then stores the new
 * key.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.repository.CollectionSource
import kotlinx.coroutines.CoroutineScope

internal class CollectionKeyUpdater(
    private val category: CollectionCategory,
    private val source: CollectionSource,
    private val sourceId: Int?,
    private val uiState: MutableState<CollectionUiState>,
    private val keyFlow: MutableState<String>,
    private val gridState: androidx.compose.foundation.lazy.grid.LazyGridState,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val state = uiState.value
        // A null sourceId appears as the text null, so such a key ends in |null.
        val key = "${state.sortOrder}|$category|$source|$sourceId"
        // An empty stored key means no key has been published yet, so the first call never
        // scrolls, and an unchanged key leaves the position alone. A failed scroll is swallowed,
        // and the key is still stored.
        if (keyFlow.value.isNotEmpty() && keyFlow.value != key) {
            // The content changed: go back to the first item before the new key is published.
            runCatching { gridState.scrollToItem(0) }
        }
        keyFlow.value = key
    }
}
