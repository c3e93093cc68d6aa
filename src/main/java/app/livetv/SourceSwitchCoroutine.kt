/*
 * Settles a pending channel selection, either by switching to a source at once or by discarding
 * the request after a delay. A pending id that no longer matches the selected channel is cleared
 * straight away. When switching, a source id is chosen from several fallbacks and handed with all
 * shared state to applySourceSwitch.
 */
package app.livetv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun sourceSwitchCoroutine(
    switchImmediately: Boolean,
    lastSourceIds: LinkedHashMap<String?, String?>,
    sources: List<EnrichedChannel>,
    pendingChannelId: MutableState<String?>,
    selectedChannelId: MutableState<String?>,
    preferredSourceId: MutableState<String?>,
    defaultSourceId: MutableState<String?>,
    timings: LongArray,
    sequence: MutableLongState,
    sourceIndex: Map<*, *>,
    selectionIndex: Int,
    selectionCount: Int,
    onEvent: Function1<Any?, Unit>,
    flags: Int,
    switchState: MutableState<Any?>,
    focusState: MutableState<Any?>,
    switchCount: MutableIntState,
    errorState: MutableState<Any?>,
    focusRequester: g1.m_2,
) {
    // With nothing pending there is nothing to settle and no state changes.
    val pending = pendingChannelId.value ?: return
    if (pending != selectedChannelId.value) {
        pendingChannelId.value = null
        return
    }
    // Pending is cleared before the switch, so a new request made during it is not wiped
    // afterward.
    if (switchImmediately) {
        pendingChannelId.value = null
        // A remembered source id is only used while it is still among the offered sources.
        fun available(id: String?): String? =
            if (id != null && sources.any { it.source.id() == id }) id else null
        // The first id still offered wins: if the last id is "b" but absent and the preferred "c"
        // is offered, "c" is used; with none offered, the first source is used, or null when
        // sources is empty.
        val sourceId = available(lastSourceIds[selectedChannelId.value])
            ?: available(preferredSourceId.value)
            ?: available(defaultSourceId.value)
            ?: sources.firstOrNull()?.source?.id()
        applySourceSwitch(
            preferredSourceId,
            timings,
            sequence,
            lastSourceIds,
            sourceIndex,
            selectionIndex,
            selectionCount,
            onEvent,
            sources,
            flags,
            switchState,
            selectedChannelId,
            focusState,
            switchCount,
            errorState,
            focusRequester,
            sourceId,
        )
        return
    }
    // Without an immediate switch the pending request is dropped after a short wait.
    delay(1500L)
    // Clearing after the delay ends the pending request even if the selection never changed.
    pendingChannelId.value = null
}
