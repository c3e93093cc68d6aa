/*
 * Moves the channel list to the channel for a newly requested start index and hands that row
 * focus. targetIndex records the last index applied, and trackIds[0] records the last index
 * actually scrolled to. A pending request is recorded only once it has been applied or skipped on
 * purpose.
 */
package app.livetv

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * When [startIndex] differs from the current selection, scrolls the list to the row stored
 * for [channelKey], hands focus to that row and records [startIndex] as applied.
 */
internal suspend fun CoroutineScope.syncSelectionCoroutine(
    renderers: Boolean,
    enabled: Boolean,
    startIndex: Int,
    trackIds: IntArray,
    forceSeek: Boolean,
    channelKey: String?,
    indexByKey: HashMap<String, Int>,
    listState: LazyListState,
    targetIndex: MutableIntState,
    jobs: Array<Job?>,
    items: List<*>,
    limit: Int,
    gridState: ChannelGridState,
    onSelect: (Any?) -> Unit,
    scope: CoroutineScope,
    primaryState: MutableState<*>,
    secondaryState: MutableState<*>,
    rowsByKey: LinkedHashMap<*, *>,
    groups: List<*>,
    groupCount: Int,
    onGroupSelect: (Any?) -> Unit,
    primaryAction: () -> Unit,
    secondaryAction: () -> Unit,
    focus: FocusRequester,
    rowFocus: FocusRequester,
) {
    if (!renderers || !enabled) return
    // Zero means no request, and an equal targetIndex means this index is already applied.
    if (startIndex == 0 || targetIndex.intValue == startIndex) return

    // For example, with trackIds[0] = 5, startIndex 5 and forceSeek false, only targetIndex
    // becomes 5 and no scroll happens.
    if (startIndex == trackIds[0] && !forceSeek) {
        targetIndex.intValue = startIndex
        return
    }

    if (channelKey == null) return
    // An unknown or null key returns without recording, so a later call retries the same index.
    val index = indexByKey[channelKey] ?: return

    // The scroll runs first so that focus is handed over with the list already positioned at the
    // row.
    listState.scrollToItem(index, 0)

    syncFocusToChannel(
        jobs,
        items,
        limit,
        gridState,
        onSelect,
        scope,
        primaryState,
        secondaryState,
        rowsByKey,
        listState,
        groups,
        groupCount,
        onGroupSelect,
        primaryAction,
        secondaryAction,
        focus,
        channelKey,
        rowFocus,
        index,
    )
    targetIndex.intValue = startIndex
    trackIds[0] = startIndex
}
