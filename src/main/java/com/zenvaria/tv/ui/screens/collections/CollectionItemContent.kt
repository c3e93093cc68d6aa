/*
 * Keeps the arguments for one collection section and, when invoked as a composable, draws
 * CollectionSection with them. The loading flags, category, sort order, two state objects, item
 * callbacks, paging data and source pass through unchanged. invoke adds only a focus modifier,
 * built from a remembered wrapper around onFocusChanged, before it delegates.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.SortOrder
import com.zenvaria.tv.data.repository.CollectionSource

internal class CollectionItemContent(
    private val isLoading: Boolean,
    private val isLoadingMore: Boolean,
    private val category: CollectionCategory,
    private val sortOrder: SortOrder,
    private val primaryState: g1.m_2,
    private val secondaryState: g1.m_2,
    private val onItemClick: (MediaItem) -> Unit,
    private val onItemLongClick: (MediaItem) -> Unit,
    private val hasMore: Boolean,
    private val source: CollectionSource,
    private val onLoadMore: (Int) -> Unit,
    private val items: List<MediaItem>,
    private val sourceId: Int?,
    private val onItemFocused: (MediaItem) -> Unit,
    private val onFocusChanged: (Any?) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: z7.u_2) {
        // Forward focus changes of the whole section to the caller.
        val focusCallback = remember(onFocusChanged) { { state: Any? -> onFocusChanged(state) } }
        // The remembered wrapper keeps the same identity across recompositions until
        // onFocusChanged changes.
        val focusModifier = androidx.compose.ui.focus.a_2.d(Modifier, focusCallback)
        // Arguments are passed by position in constructor order, and the built modifier takes the
        // place of the raw focus callback.
        CollectionSection(
            isLoading,
            isLoadingMore,
            category,
            sortOrder,
            primaryState,
            secondaryState,
            onItemClick,
            onItemLongClick,
            hasMore,
            source,
            onLoadMore,
            items,
            sourceId,
            onItemFocused,
            focusModifier,
        )
    }
}
