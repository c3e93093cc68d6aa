/*
 * Runs as a suspend block that turns a pending category index into either a scroll or a focus
 * move. Callers set pendingIndexState, and optionally scrollTargetState, before launching it, and
 * this code clears them once it acts. Scrolling goes through CollectionUtils.tryScrollToCategory
 * with the measured row maps, and focusing goes through focusCategory to
 * CollectionUtils.focusCategoryAt.
 */
package app.livetv

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Brings the pending category into view. Without a scroll target it focuses the category at once;
 * otherwise it retries the scroll once per frame for up to 8 frames and falls back to focusing the
 * category when every attempt fails.
 */
class CategoryPagingCoroutine(
    val enabled: Boolean,
    val categoryOffset: Int,
    val categories: List<CategoryItem>,
    val pendingIndexState: MutableState<Int?>,
    val scrollTargetState: MutableState<Int?>,
    val prefetchJobs: Array<Job?>,
    val rowKeys: List<String?>,
    val controller: CategoryListController,
    val onCategoryFocused: (String) -> Unit,
    val scope: CoroutineScope,
    val selectionState: MutableState<Int?>,
    val expandedState: MutableState<Boolean>,
    val categoryPositions: LinkedHashMap<String, Int>,
    val listState: LazyListState,
    val rowCount: Int,
    val onCategoryOpen: (String) -> Unit,
    val onFocusHandled: () -> Unit,
    val onFocusFallback: () -> Unit,
    val selectedFocusRequester: FocusRequester,
    val selectedKey: String,
    val firstCategoryFocusRequester: FocusRequester,
    val rowOffsets: LinkedHashMap<String, Int>,
    val rowHeights: LinkedHashMap<String, Int>,
    val density: r2.b_2,
    val scrollAnimation: v.z1,
    val scrollOffset: Float,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        if (!enabled) return
        val pendingIndex = pendingIndexState.value ?: return
        // pendingIndex is absolute and categories starts at categoryOffset: pendingIndex 5 with
        // offset 2 gives 3, which is kept only if categories has at least 4 entries. Out-of-range
        // values return without clearing pendingIndexState.
        val relativeIndex = pendingIndex - categoryOffset
        if (relativeIndex < 0 || relativeIndex >= categories.size) return

        val scrollTarget = scrollTargetState.value
        // With no scroll target, only the pending index needs clearing before focus moves.
        if (scrollTarget == null) {
            pendingIndexState.value = null
            focusCategory(relativeIndex)
            return
        }
        repeat(8) {
            // withFrameNanos suspends until the next frame, so each attempt runs against a newer
            // layout.
            withFrameNanos { }
            if (CollectionUtils.tryScrollToCategory(
                    scrollOffset,
                    relativeIndex,
                    scrollTarget,
                    listState,
                    rowOffsets,
                    rowHeights,
                    rowKeys,
                    density,
                    scrollAnimation,
                    scope,
                    prefetchJobs
                )
            ) {
                // A successful scroll clears both states and ends without moving focus.
                pendingIndexState.value = null
                scrollTargetState.value = null
                return
            }
        }
        // Clearing both states first means a later run finds no pending index and returns at once.
        pendingIndexState.value = null
        scrollTargetState.value = null
        focusCategory(relativeIndex)
    }

    /**
     * Passes the focus-related fields, categoryOffset and the relative index, which goes last.
     */
    private fun focusCategory(relativeIndex: Int) {
        CollectionUtils.focusCategoryAt(
            prefetchJobs,
            rowKeys,
            categoryOffset,
            controller,
            onCategoryFocused,
            scope,
            selectionState,
            expandedState,
            categoryPositions,
            listState,
            categories,
            rowCount,
            onCategoryOpen,
            onFocusHandled,
            onFocusFallback,
            selectedFocusRequester,
            selectedKey,
            firstCategoryFocusRequester,
            relativeIndex
        )
    }
}
