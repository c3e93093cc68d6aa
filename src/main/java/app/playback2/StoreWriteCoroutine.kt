/*
 * Scrolls the list so the given item sits at the top with no offset, but only in mode 1 with a
 * non-negative index; otherwise does nothing.
 */
package app.playback2

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

private class StoreWriteCoroutine(private val mode: Int, private val index: Int, private val listState: LazyListState) {

    suspend fun run(scope: CoroutineScope) {
        if (mode == 1 && index >= 0) {
            listState.scrollToItem(index, 0)
        }
    }
}
