package app.ui.draw

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope

class PollWorker(
    val store: MutableLongState,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Never returns normally. It runs until the calling coroutine is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Waits for every frame and hands its time to the state.
        while (true) {
            withFrameNanos { frameTimeNanos -> store.longValue = frameTimeNanos }
        }
    }
}
