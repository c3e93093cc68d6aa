package app.details

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.functions.ListScrollState

/**
 * Clamps the 1-based position into the list's index range and feeds the list's layout
 * updates to a [PrefetchCollector] for that index.
 */
suspend fun ScrollToIndexJob(
    position: Int,
    size: Int,
    listState: ListScrollState,
    scroller: MutableState<Boolean>,
) {
    // Position 1 gives index 0; position 10 with size 4 gives 3; size 0 gives 0.
    val listIndex = (position - 1).coerceIn(0, (size - 1).coerceAtLeast(0))
    // Collection keeps following layout changes until the coroutine is cancelled.
    snapshotFlow {
        listState.layoutInfo
    }
        .collect(
            PrefetchCollector(
                pendingFlag = scroller,
                listState = listState,
                keyboardFocusedIndex = listIndex,
            ),
        )
}
