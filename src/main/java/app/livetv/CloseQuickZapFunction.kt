/*
 * Packs a fixed set of live TV and quick-zap UI state into an object that can be passed wherever a
 * (String) -> Unit callback is expected. Each call forwards all thirty captured values, in
 * constructor order, to closeQuickZapOverlay. The object has no state of its own beyond these
 * references. The arrays, maps and MutableState holders are shared with whoever built it, so any
 * writes made through them reach the same objects the builder holds.
 */
package app.livetv

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

/**
 * Every constructor parameter is captured once and is then read on every invocation. None of them
 * is reassigned here.
 */
private class CloseQuickZapFunction(
    private val playbackJobs: Array<Job?>,
    private val quickZapTimes: LongArray,
    private val quickZapOverlayVisible: MutableState<Boolean>,
    private val quickZapLastZap: MutableLongState,
    private val overlayJobs: Array<Job?>,
    private val pendingPairs: Array<Pair<Long, Boolean>?>,
    private val onZap: (String) -> Unit,
    private val channelStates: LinkedHashMap<String, Job?>,
    private val streamStates: Map<String, ReplayRingFrame?>,
    private val recentChannels: List<String>,
    private val favoriteChannels: List<String>,
    private val providerStates: Map<String, ProviderState>,
    private val channelListVisible: MutableState<Boolean>,
    private val searchQuery: MutableState<String>,
    private val selectedGroup: MutableState<String>,
    private val quickZapEnabled: MutableState<Boolean>,
    private val quickZapIndex: MutableState<Int>,
    private val previewVisible: MutableState<Boolean>,
    private val overlayActive: MutableState<Boolean>,
    private val volumeState: MutableState<Float>,
    private val focusedChannel: MutableState<String?>,
    private val scrollPosition: MutableState<Int>,
    private val fullscreen: MutableState<Boolean>,
    private val onDismiss: MutableState<Boolean>,
    private val showEpg: MutableState<Boolean>,
    private val showSettings: MutableState<Boolean>,
    private val selectedCategory: MutableState<String>,
    private val selectedProvider: MutableState<String>,
    private val selectedChannelId: MutableState<String?>,
    private val pendingSwitch: MutableState<String?>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        // Arguments are matched by position, and many neighbouring parameters share a type, such
        // as the many MutableState<Boolean> values. Reordering either the constructor or this call
        // would still compile, but it would hand states to the wrong slots.
        closeQuickZapOverlay(playbackJobs, quickZapTimes, quickZapOverlayVisible, quickZapLastZap, overlayJobs, pendingPairs, onZap, channelStates, streamStates, recentChannels, favoriteChannels, providerStates, channelListVisible, searchQuery, selectedGroup, quickZapEnabled, quickZapIndex, previewVisible, overlayActive, volumeState, focusedChannel, scrollPosition, fullscreen, onDismiss, showEpg, showSettings, selectedCategory, selectedProvider, selectedChannelId, pendingSwitch)
    }
}
