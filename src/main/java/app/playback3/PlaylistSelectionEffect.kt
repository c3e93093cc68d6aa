package app.playback3

import com.zenvaria.tv.data.model.Stream2
import kotlinx.coroutines.CoroutineScope

class PlaylistSelectionEffect(
    val autoSelect: Boolean,
    val items: List<SourcePresentation>,
    val onSelect: (Stream2) -> Unit,
    val playlist: androidx.compose.foundation.lazy.LazyListState,
    val countState: androidx.compose.runtime.MutableIntState,
    val indexState: androidx.compose.runtime.MutableIntState,
    val selectedItem: androidx.compose.runtime.MutableState,
    val shouldSeek: androidx.compose.runtime.MutableState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (autoSelect) {
            // Acts only when autoSelect is on, countState is exactly 1 and there is at least one
            // item.
            if (this.countState.intValue == 1 && items.isNotEmpty()) {
                // An out-of-range index gives null, which clears selectedItem and skips onSelect.
                val it = items.getOrNull(indexState.intValue)
                val stream = it?.stream
                selectedItem.value = stream
                // The value is read back from selectedItem, not taken from the local stream.
                val selected = selectedItem.value as Stream2?
                if (selected != null) {
                    onSelect(selected)
                }
                // The cast throws if shouldSeek holds null.
                if (shouldSeek.value as Boolean) {
                    scrollIntoViewIfHidden(playlist, indexState.intValue)
                }
            }
        }
    }
}
