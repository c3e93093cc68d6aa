/*
 * When autoSelect is set, countState reads 1 and items is non-empty, stores the stream at
 * indexState in selectedItem, passes it to onSelect and scrolls if shouldSeek is true.
 */
package app.playback3

import com.zenvaria.tv.data.model.Stream2
import kotlinx.coroutines.CoroutineScope

class PlaylistSelectionEffect(
    val autoSelect: Boolean,
    val items: List<SourcePresentation>,
    val onSelect: (Stream2) -> Unit,
    val playlist: a0.i0_2,
    val countState: q0.y0_2,
    val indexState: q0.y0_2,
    val selectedItem: q0.u0_2,
    val shouldSeek: q0.u0_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (autoSelect) {
            if (this.countState.h() == 1 && items.isNotEmpty()) {
                // getOrNull turns an out-of-range index, such as 5 in a 3-item list, into null.
                // That clears selectedItem and skips onSelect, but the scroll still receives that
                // index.
                val it = items.getOrNull(indexState.h())
                val stream = it?.stream
                selectedItem.value = stream
                val selected = selectedItem.value as Stream2?
                if (selected != null) {
                    onSelect(selected)
                }
                if (shouldSeek.value as Boolean) {
                    scrollIntoViewIfHidden(playlist, indexState.h())
                }
            }
        }
    }
}
