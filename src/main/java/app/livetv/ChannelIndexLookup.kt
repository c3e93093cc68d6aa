package app.livetv

import kotlinx.coroutines.delay

/**
 * Once the EPG focus has settled, finds the row of the focused channel and hands
 * the channel and its index to [callback].
 */
internal suspend fun channelIndexLookup(
    input: PrimeHubOverlayInputModel,
    channelsByTabEpgDirty: androidx.compose.runtime.MutableState<Boolean>,
    channelsByTabEpgFocused: androidx.compose.runtime.MutableState<String?>,
    callback: androidx.compose.runtime.MutableState<(EnrichedChannel, Int) -> Unit>
) {
    if (!input.visible) return
    if (channelsByTabEpgDirty.value) return
    val focusedId = channelsByTabEpgFocused.value ?: return
    // Holds the focused id read before the wait.
    delay(input.epgFocusSettleMs)
    // Focus can change during the wait, so the dirty flag is checked again before anything is
    // reported.
    if (channelsByTabEpgDirty.value) return
    val channels = input.channels
    val index = channels.indexOfFirst { it.source.id == focusedId }
    // Nothing is reported when the focused id is not in the current list.
    if (index >= 0) callback.value(channels[index], index)
}
