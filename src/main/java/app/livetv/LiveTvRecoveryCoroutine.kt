/*
 * Waits 500 ms, then confirms the search selection only if the provider id state still equals the
 * playback source id, so a selection that changed during the wait is left alone.
 */
package app.livetv

import androidx.compose.runtime.State
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

private class LiveTvRecoveryCoroutine(
    private val playback: EnrichedChannel,
    private val providerIdState: State<String?>,
    private val viewModel: QuickZapOverlayInput,
    private val jobs: Array<Job>,
    private val tuner: QuickZapOverlayActions,
    private val sourceState: State<Any?>,
) {
    suspend fun run() {
        delay(500L)
        if (providerIdState.value == playback.source.id) {
            val s = playback.source.id
            confirmSearchSelection(viewModel, jobs, tuner, sourceState, providerIdState, s)
        }
    }
}
