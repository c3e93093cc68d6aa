package app.playback3

import app.livetv.SwitchTask
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import app.playback2.MultiActionHandler

/**
 * Observes [flow] through a snapshot flow and hands every emitted value to [collector].
 */
class SourceFlowCollector(
    private val flow: w.j2_2,
    private val collector: ClearDataLambda,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The block is re-read whenever snapshot state it reads changes. Consecutive equal values
        // are not emitted again.
        val bridge = snapshotFlow(SwitchTask(18, flow))
        val sink = MultiActionHandler(5, collector)
        // Suspends until the calling scope is cancelled.
        bridge.collect(sink)
    }
}
