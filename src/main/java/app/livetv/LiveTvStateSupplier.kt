/*
 * Acts as a plain function value that, on each call, reads the current values of its State
 * holders, folds several of them into two booleans and returns a new LiveTvSourceRoundUiState.
 * Values such as config, streamSource and lowLatency are fixed when the supplier is built, while
 * the holders are read again on every call.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.state.LiveTvUiState
import com.zenvaria.tv.data.model.EpgProgram

/**
 * Assembles the source-round UI state from the current state holders.
 */
internal class LiveTvStateSupplier(
    val config: LiveProviderDescriptor?,
    val selectedChannel: EnrichedChannel?,
    val networkState: State<String>,
    val streamSource: StreamQuality,
    val lowLatency: Boolean,
    val channelId: MutableState<String?>,
    val epgSnapshot: MutableState<StreamDiagnosticContext?>,
    val currentProgram: MutableState<EpgProgram?>,
    val isOnline: State<Boolean>,
    val isBuffering: MutableState<Boolean>,
    val hasError: MutableState<Boolean>,
    val isCatchingUp: MutableState<Boolean>,
    val isLoading: MutableState<Boolean>,
    val pendingChannel: MutableState<EnrichedChannel?>,
    val pendingRequest: MutableState<CalendarNavigation?>,
    val isRetrying: MutableState<Boolean>,
    val providerContext: State<LiveTvUiState>,
    val bufferState: State<BufferState?>,
    val channels: MutableState<List<*>>,
    val streamUrl: State<String?>
) : () -> Any {
    override fun invoke(): Any {
        // The selected channel is only passed on while its id matches the current channel id.
        val activeChannel = selectedChannel?.takeIf { it.source.id == channelId.value }
        val diagnosticContext = epgSnapshot.value
        val epgHasProgram = currentProgram.value != null
        // The network counts as available only when isOnline is true and networkState is not
        // exactly "offline"; for example, isOnline true with networkState "offline" gives false.
        val networkAvailable = isOnline.value && networkState.value != "offline"
        // Any one of seven signals marks the session busy, and a non-null pending channel or
        // pending request counts the same as a true flag.
        val sessionBusy = isBuffering.value ||
            hasError.value ||
            isCatchingUp.value ||
            isLoading.value ||
            pendingChannel.value != null ||
            pendingRequest.value != null ||
            isRetrying.value
        // streamFailure comes from the config field of the provider context's LiveTvUiState, not
        // from the config value this supplier was built with.
        return LiveTvSourceRoundUiState(
            config = config,
            selectedChannel = activeChannel,
            diagnosticContext = diagnosticContext,
            epgHasProgram = epgHasProgram,
            networkAvailable = networkAvailable,
            sessionBusy = sessionBusy,
            streamFailure = providerContext.value.config,
            bufferState = bufferState.value,
            channels = channels.value,
            streamSource = streamSource,
            lowLatency = lowLatency,
            streamUrl = streamUrl.value
        )
    }
}
