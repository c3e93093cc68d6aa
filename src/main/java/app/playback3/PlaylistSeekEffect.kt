package app.playback3

import kotlinx.coroutines.CoroutineScope

class PlaylistSeekEffect(val autoScroll: Boolean, val playlistState: androidx.compose.foundation.lazy.LazyListState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Acts only when autoScroll is set and firstVisibleItemIndex is positive; at zero or below it does nothing.
        if (autoScroll && playlistState.firstVisibleItemIndex > 0) {
            playlistState.scrollToItem(0, 0)
        }
    }
}
