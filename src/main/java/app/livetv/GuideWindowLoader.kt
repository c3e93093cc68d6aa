package app.livetv

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.details.EpisodeRangeSupplier
import kotlinx.coroutines.flow.distinctUntilChanged

class GuideWindowLoader(
    private val listState: LazyListState,
    private val index: Int,
    private val onSelect: () -> Unit,
    private val items: List<Any?>,
    private val count: Int,
    private val onDismiss: () -> Unit,
    private val flag: Boolean,
    private val state: MutableState<Any?>
) {
    /**
     * Suspends for as long as the caller's scope runs, because collecting a snapshotFlow never
     * completes.
     */
    suspend fun run() {
        // The load effect runs only when the observed value changes.
        val filteredIds = snapshotFlow(EpisodeRangeSupplier(listState, 2)).distinctUntilChanged()
        filteredIds.collect(PagingLoadEffect(index, onSelect, items, count, onDismiss, flag, state))
    }
}
