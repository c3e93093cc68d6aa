/*
 * Debounces a captured scroll position by 320 ms, then acts only if the holder still shows that
 * index and offset: it loads adjacent content and starts page jobs for the row and the next two.
 */
package app.home

import android.os.SystemClock
import kotlinx.coroutines.delay

internal class ScrollPositionSync(
    private val positionTracker: PlayerStateHolder,
    private val viewModel: HomeViewModel,
) {
    suspend fun sync(snapshot: Triple<Int, Int, Long>) {
        val capturedIndex = snapshot.first
        val capturedOffset = snapshot.second
        val capturedAt = snapshot.third
        // A zero capture time counts as already 320 ms old, so there is no wait; a capture 100 ms
        // ago waits 220 ms.
        val elapsed = if (capturedAt > 0L) {
            SystemClock.elapsedRealtime() - capturedAt
        } else 320L
        if (elapsed < 320L) {
            delay(320L - elapsed)
        }
        if (positionTracker.countState.value != capturedIndex ||
            positionTracker.offsetState.value != capturedOffset
        ) return@sync
        val focusRow = capturedIndex

        viewModel.loadAdjacent(focusRow, capturedOffset)
        viewModel.startPageJob(focusRow, forward = true)
        viewModel.startPageJob(focusRow + 1, forward = false)
        viewModel.startPageJob(focusRow + 2, forward = false)
    }
}
