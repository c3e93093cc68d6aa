/*
 * Tries once per new ordinal to bring into view the channel mapped from gameId. It calls
 * tryScrollToChannel up to six times with 50 ms pauses, and if every attempt fails it calls
 * selectPreferredChannel instead. The state int records the last handled ordinal, so a later call
 * with the same ordinal returns early.
 */
package app.livetv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.pollLoop(
    enabled: Boolean,
    active: Boolean,
    ordinal: Int,
    gameId: String?,
    channelIndexByGame: HashMap<String, Int>,
    nowMillis: Long,
    startMillis: Long,
    state: MutableIntState,
    list: List<String>,
    listingEntries: LinkedHashMap<String, ListingEntry>,
    partnerItems: LinkedHashMap<String, PartnerItem?>,
    jobs: Array<wg.d1_2>,
    scope: CoroutineScope,
    listScrollState: a0.i0_2,
    callbacks: r2.b_2,
    disposableTask: v.z1,
    fraction: Float,
    itemCount: Int,
    cacheMetadata: CacheMetadata,
    onEvent: (Any?) -> Unit,
    pendingState: MutableState<*>,
    errorState: MutableState<RuntimeException>,
    adsQueries: LinkedHashMap<String, PlayerAdsQuery>,
    otherIds: List<String>,
    position: Int,
    onResult: (Any?) -> Unit,
    action: () -> Unit,
    secondaryAction: () -> Unit,
    primaryRequester: g1.m_2,
    secondaryRequester: g1.m_2
) {
    if (!enabled) return
    if (active) {
        // Ordinal 0 is never handled, and an ordinal already stored in state is skipped.
        if (ordinal == 0 || state.intValue == ordinal) return
        // A missing game id, or a game with no channel index, returns without recording the
        // ordinal, so a later call may try again.
        val game = gameId ?: return
        val channelIndex = channelIndexByGame[game] ?: return
        // Whole minutes elapsed since startMillis, truncated; for example, 150,000 ms gives 2.
        val minutes = ((nowMillis - startMillis) / 60_000L).toInt()
        var attempt = 0
        while (true) {
            // Reached after six failed scroll attempts and six 50 ms delays, about 300 ms in all.
            if (attempt >= 6) {
                // Scrolling never succeeded: select the preferred channel directly
                selectPreferredChannel(
                    jobs,
                    list,
                    itemCount,
                    cacheMetadata,
                    onEvent,
                    scope,
                    pendingState,
                    errorState,
                    adsQueries,
                    listScrollState,
                    otherIds,
                    position,
                    onResult,
                    action,
                    secondaryAction,
                    primaryRequester,
                    game,
                    secondaryRequester,
                    channelIndex
                )
                state.intValue = ordinal
                return
            }
            if (tryScrollToChannel(
                    fraction,
                    channelIndex,
                    minutes,
                    listScrollState,
                    listingEntries,
                    partnerItems,
                    list,
                    callbacks,
                    disposableTask,
                    scope,
                    jobs
                )
            ) {
                break
            }
            delay(50L)
            attempt++
        }
        // Recorded on success as in the fallback path, so this ordinal is not handled again.
        state.intValue = ordinal
    }
}
