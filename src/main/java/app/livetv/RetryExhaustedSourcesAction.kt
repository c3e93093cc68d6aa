/*
 * Packs the state a source-round retry needs into a no-argument function object. Each call passes
 * the channel, the retry controller, the error message, the channel id and the shared state
 * holders to retryExhaustedSources.
 */
package app.livetv

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * The channel, the channel id and the error message are fixed at construction, so a different
 * channel or message needs a new instance.
 */
private class RetryExhaustedSourcesAction(
    private val channel: EnrichedChannel,
    private val retryController: LiveTvSourceRoundRetryController,
    private val exhaustedFlag: MutableState<Boolean>,
    private val errorMessage: String,
    private val channelId: String,
    private val sourceKey: MutableLongState,
    private val roundCounter: MutableLongState,
    private val sourceCounter: State<Int>,
    private val tuningState: MutableState<Boolean>,
    private val pendingRetry: MutableState<Boolean>,
    private val isRetrying: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        retryExhaustedSources(this.channel, this.retryController, this.exhaustedFlag, this.errorMessage, this.channelId, this.sourceKey, this.roundCounter, this.sourceCounter, this.tuningState, this.pendingRetry, this.isRetrying)
    }
}
