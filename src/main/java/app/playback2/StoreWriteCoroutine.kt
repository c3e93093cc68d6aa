package app.playback2

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

private class StoreWriteCoroutine(private val mode: Int, private val dirty: Int, private val syncState: LazyListState) {

    suspend fun run(input: CoroutineScope) {
        // Scrolls only in mode 1 and only to a non-negative index, with the item at offset 0.
        if (mode == 1 && dirty >= 0) {
            syncState.scrollToItem(dirty, 0)
        }
    }
}
