/*
 * Animates the list to the given item at zero offset, only when mode is 1 and index is not
 * negative.
 */
package app.playback2

import androidx.compose.foundation.lazy.LazyListState

internal class SelectIndexCoroutine(
    private val mode: Int,
    private val index: Int,
    private val listState: LazyListState,
) {
    suspend operator fun invoke() {
        if (mode == 1 && index >= 0) listState.animateScrollToItem(index, 0)
    }
}
