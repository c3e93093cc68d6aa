/*
 * Supplies focus behaviour for a lazy grid. Kind 0 sets the enter rule of the focus properties to
 * a kind 1 copy that shares the same list, grid state, requesters and selection. Kind 1 picks the
 * requester that receives focus on entry.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import kotlin.jvm.functions.Function1

class CollectionFocusLambda(
    val items: List<Int>,
    val tabState: androidx.compose.foundation.lazy.LazyListState,
    val focusRequesters: Map<Int, FocusRequester>,
    val selectedIndexState: MutableState<Int?>,
    val kind: Int
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val focusProperties = value as FocusProperties
                focusProperties.enter = CollectionFocusLambda(
                    items,
                    tabState,
                    focusRequesters,
                    selectedIndexState,
                    1
                ) as (FocusDirection) -> FocusRequester
            }
            else -> {
                value as FocusDirection
                // Enter the grid on the selected item while its cell is laid out,
                // otherwise fall back to the default focus target.
                val targetId = selectedIndexState.value
                // Example: items 10, 20, 30 with selection 20 give index 1. If item 1 is among the
                // visible items, its requester is returned, or the default when none is mapped. A
                // selection missing from items gives -1 and the default.
                val targetIndex = targetId?.let { items.indexOf(it) } ?: -1
                val inVisibleGrid = targetId != null &&
                    targetIndex >= 0 &&
                    tabState.layoutInfo.visibleItemsInfo.any { it.index == targetIndex }
                if (targetId != null && inVisibleGrid) {
                    val requester = focusRequesters[targetId]
                    return requester ?: FocusRequester.Default
                }
                return FocusRequester.Default
            }
        }
        // Kind 0 only configures the properties, so it returns Unit.
        return Unit
    }
}
