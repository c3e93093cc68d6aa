/*
 * Checks whether the current source id is marked failed; if so, it picks a replacement source and
 * switches to it, or shows the error view when no source is left. Sources are filtered to enabled,
 * available ids with text, and then failed ids are removed. A FallbackDecision is built from the
 * primary and configured fallback ids. When the primary failed or a usable fallback exists, a
 * FallbackSwitchTask is launched in the view model scope without waiting for it. The switch itself
 * goes through LiveTvScreenHelpers.switchSource with all the passed state holders.
 */
package app.livetv

import androidx.lifecycle.viewModelScope
import fallback.FallbackDecision
import kotlinx.coroutines.launch
import viewmodel.FallbackSwitchTask
import viewmodel.LiveTvUiState
import viewmodel.LiveTvViewModel

/**
 * Selects the next Live TV source after the current one failed, or shows the failure.
 */
class FallbackIdSelector(
    val viewModel: LiveTvViewModel,
    val liveTvState: q0.u0_2<LiveTvUiState>,
    val currentSourceIdState: q0.b1_2<String>,
    val errorState: q0.b1_2<Any?>,
    val channelCache: LinkedHashMap<Any?, Any?>,
    val timestamps: LongArray,
    val selectedIndexState: q0.z0_2,
    val focusActions: Array<lg.g_2<*, *, *, *>>,
    val channelState: q0.b1_2<Any?>,
    val programState: q0.b1_2<Any?>,
    val streamState: q0.b1_2<Any?>,
    val titleState: q0.b1_2<Any?>,
    val retryCountState: q0.z0_2,
    val startTimeState: q0.y0_2,
    val positionState: q0.y0_2,
    val bufferingState: q0.b1_2<Any?>,
    val overlayVisibleState: q0.b1_2<Boolean>,
    val errorVisibleState: q0.b1_2<Boolean>,
    val statusTextState: q0.b1_2<Any?>,
    val playerState: q0.u0_2<Any?>,
    val loadingState: q0.b1_2<Boolean>,
    val autoPlayState: q0.b1_2<Any?>,
) {
    suspend operator fun invoke() {
        // If the current source is not in the failed set, the call does nothing.
        if (liveTvState.value.failedSourceIds.contains(currentSourceIdState.value)) {
            errorState.value = null
            val enabledSources = liveTvState.value.sourceConfig.sources
                .filter { it.enabled && it.available && !it.id.isBlank() }
            // Candidates keep configuration order, so the first non-failed enabled source is the
            // default replacement.
            val candidateIds = enabledSources
                .map { it.id }
                .filter { !liveTvState.value.failedSourceIds.contains(it) }
            val failedId = currentSourceIdState.value
            val primaryId = liveTvState.value.sourceConfig.primaryId
            val configuredFallbackId = liveTvState.value.sourceConfig.fallbackId
            val firstEnabledId = enabledSources.firstOrNull()?.id

            // The configured fallback is only usable when it differs from the primary and the
            // failed source and is still among the candidates.
            val primary = primaryId.trim()
            val failed = failedId.trim()
            var fallbackId = configuredFallbackId.trim()
            // A fallback equal to the primary is dropped. For example, primary "a" and fallback "
            // a " both trim to "a", so the fallback becomes empty.
            if (fallbackId.isEmpty() || fallbackId == primary.trim()) fallbackId = ""
            val usableFallbackId =
                if (fallbackId.isEmpty() || fallbackId == failed || !candidateIds.contains(fallbackId)) null else fallbackId
            // There are three cases. If the configured primary failed, the decision is marked as
            // primary with the usable fallback. If no primary is configured and the failed id is
            // the first enabled source, the decision keeps the fallback but is not marked as
            // primary. Otherwise there is no preferred fallback.
            val decision = if (primary.isNotEmpty() && failed == primary) {
                FallbackDecision(true, usableFallbackId)
            } else if (primary.isEmpty() && failed.isNotEmpty() && failed == firstEnabledId?.trim()) {
                FallbackDecision(false, usableFallbackId)
            } else {
                FallbackDecision(false, null)
            }

            // For example, with no decided fallback and candidates [c, d], the next id is "c";
            // with no candidates it is null.
            val nextId = decision.fallbackId ?: candidateIds.firstOrNull()
            if (decision.failedIsPrimary || decision.fallbackId != null) {
                // The failed id is copied into a local so the launched task still gets it after
                // switchSource has changed currentSourceIdState.
                val switchFromId = currentSourceIdState.value
                viewModel.viewModelScope.launch {
                    // nextId can be null here, when the primary failed and every other source has
                    // also failed.
                    FallbackSwitchTask(switchFromId, nextId, viewModel, decision.failedIsPrimary).invoke()
                }
            }
            if (nextId != null) {
                LiveTvScreenHelpers.switchSource(
                    viewModel, channelCache, currentSourceIdState, liveTvState, timestamps,
                    selectedIndexState, focusActions, channelState, programState, streamState,
                    titleState, retryCountState, startTimeState, positionState, bufferingState,
                    overlayVisibleState, errorState, errorVisibleState, statusTextState, playerState,
                    loadingState, autoPlayState, nextId, false,
                )
                // Returning skips the error display below.
                return
            }
            // No candidate is left, so loading stops, the error shows and the overlay is hidden.
            loadingState.value = false
            errorVisibleState.value = true
            if (overlayVisibleState.value) {
                overlayVisibleState.value = false
            }
        }
    }
}
