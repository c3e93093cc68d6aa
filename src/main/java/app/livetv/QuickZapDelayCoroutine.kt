/*
 * Lets a caller start a quick zap from a coroutine after a brief pause. All of its state is
 * forwarded unchanged to runQuickZap.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState

/**
 * Waits 16 ms, then runs the quick zap.
 */
private suspend fun quickZapDelayCoroutine(
    playlistId: String,
    channelStates: MutableState<List<EnrichedChannel>>,
    streamStates: MutableState<List<PlaybackSourceGroup>?>,
    playbackJobs: LongArray,
    onZap: MutableLongState,
    providers: LinkedHashMap<Any?, Any?>,
    groups: Map<Any?, Any?>,
    quickZapIndex: Int,
    quickZapDelay: Int,
    onFocusChange: (EnrichedChannel?) -> Unit,
    recentChannels: List<String>,
    limit: Int,
    channelListVisible: MutableState<Boolean>,
    selectedGroup: MutableState<String>,
    selectedCategory: MutableState<String>,
    selectedProvider: MutableIntState,
    pendingSwitch: MutableState<String?>,
    playerState: g1.m_2,
) {
    // delay is cancellable. If the surrounding job is cancelled during the wait, it throws
    // CancellationException and runQuickZap is never reached.
    kotlinx.coroutines.delay(16)
    // playlistId comes first in this function but last in this call. Because arguments are passed
    // by position, edits to either signature must keep the mapping in step.
    runQuickZap(channelStates, playbackJobs, onZap, providers, groups, quickZapIndex, quickZapDelay, onFocusChange, recentChannels, limit, channelListVisible, selectedGroup, selectedCategory, selectedProvider, pendingSwitch, playerState, playlistId)
}
