/*
 * Schedules an automatic source retry when the current round reports its source exhausted. It
 * pushes the channel to playback and reuses or creates a round plan in the tracker for the round's
 * context. It then reports the plan's due time if the diagnostic holds a different one.
 */
package app.livetv

import android.os.SystemClock
import androidx.compose.runtime.State

private class LiveTvSelectionCoroutine(
    private val store: CatchupWindowTracker,
    private val selectionState: State<() -> LiveTvSourceRoundUiState>,
    private val playbackSink: State<(EnrichedChannel) -> Unit>,
    private val timestampSink: State<(Long) -> Unit>,
) {
    suspend fun run() {
        val pair = selectionState.value
        val state = pair()
        val diagnostic = state.diagnostic
        if (diagnostic == null || !diagnostic.sourceExhausted) return
        if (state.exhausted) return
        val c1 = state.channel ?: return
        val id = state.context ?: return
        playbackSink.value(c1)
        val elapsedMs = SystemClock.elapsedRealtime()
        var current1 = store.current
        // A stored plan for another context is dropped so that a fresh plan is built for this one.
        if (current1 != null && current1.context != id) {
            current1 = null
        }
        if (current1 == null) {
            store.pending = false
            val id1 = ++store.timestamp
            // The due time is the provider's value added to the clock reading above; for example,
            // 5000 plus 120000 gives 125000.
            val elapsedMs1 = store.nowProvider() + elapsedMs
            current1 = LiveTvSourceRoundPlan(id1, id, elapsedMs1, true)
            store.current = current1
        }
        val expected = diagnostic.automaticRetryAtElapsedMs
        val currentDue = current1.dueAtElapsedMs
        if (expected == null || expected != currentDue) {
            timestampSink.value(currentDue)
        }
    }
}
