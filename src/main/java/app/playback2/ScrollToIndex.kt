package app.playback2

class ScrollToIndex(private val listState: androidx.compose.foundation.lazy.LazyListState, private val targetIndex: Int) {
    suspend fun run() {
        // Negative targets are clamped to 0 before calling animateScrollToItem with 0 as its second argument.
        val index = targetIndex.coerceAtLeast(0)
        listState.animateScrollToItem(index, 0)
    }
}
