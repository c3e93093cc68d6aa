/*
 * Function object that records a fixed row index and the given offset in the shared state holder,
 * marks it not ready and stamps the elapsed-realtime time.
 */
package app.home

import android.os.SystemClock
import com.zenvaria.tv.data.model.MediaItem

internal class PlaybackPositionUpdater(
    private val tracker: PlayerStateHolder,
    private val index: Int,
) : (MediaItem, Int) -> Unit {
    override fun invoke(item: MediaItem, offset: Int) {
        tracker.setCount(index)
        tracker.setOffset(offset)
        tracker.isReadyState.value = false
        tracker.setTime(SystemClock.elapsedRealtime())
    }
}
