/*
 * Loads the EPG programs that a live TV guide shows and publishes them through Compose state.
 * Callers run refresh, which may clear programs when the provider or category changes, then picks
 * channel ids from the playing and focused channels and a memory-sized window around the current
 * page. It waits for guide navigation to go idle, loads programs for a time window on the IO
 * dispatcher, and clears the loading flag. One second later it asks the repository to refresh the
 * EPG, and if that reports a refresh, it loads the same window again.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.repository.LiveTvDispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Loads EPG programs for the channels around the current guide page, then asks the repository to
 * refresh its EPG cache and reloads the programs when it did.
 */
class CacheRefreshCoroutine(
    private val input: LiveTvEpgWindowInput,
    private val programsState: MutableState<Map<String, List<EpgProgramInfo>>>,
    private val channels: List<EnrichedChannel>,
    private val pageIndex: Int,
    private val selectionKeyState: MutableState<String>,
    private val loadingState: MutableState<Boolean>,
) {
    suspend fun refresh() {
        val suspendWork = input.suspendNonEssentialTvWork
        val providerSelectionKey = "${input.selectedProviderId}|${input.selectedCategoryId}"
        // Programs from another provider or category would be wrong for this guide, so the map is
        // emptied before the new key is stored.
        if (selectionKeyState.value != providerSelectionKey) {
            programsState.value = emptyMap()
            selectionKeyState.value = providerSelectionKey
        }
        if (suspendWork) {
            loadingState.value = false
            return
        }
        val maxVisibleChannels =
            when (input.liveTvMemoryBudget.level) {
                LiveTvConfig.LiveTvWorkingSetBudget.MemoryLevel.LOW -> 48
                LiveTvConfig.LiveTvWorkingSetBudget.MemoryLevel.STANDARD -> 96
                LiveTvConfig.LiveTvWorkingSetBudget.MemoryLevel.HIGH -> 128
            }
        val guideChannelsForMaterialize =
            if (channels.size <= maxVisibleChannels) {
                channels
            } else {
                // Window of maxVisibleChannels centred on the middle row of the current page (16 rows per page).
                val end = (maxVisibleChannels / 2 + (pageIndex * 16 + 8)).coerceAtMost(channels.size)
                // With the STANDARD limit of 96 and 300 channels, page 10 gives end 48 + 168 = 216
                // and start 120. Page 2 gives end 88 and a negative start, which is raised to 0.
                val start = (end - maxVisibleChannels).coerceAtLeast(0)
                channels.subList(start, end)
            }
        val channelIds =
            buildList {
                // The playing and focused ids are added first, so the LinkedHashSet puts them
                // ahead of the window ids and drops any duplicates.
                for (id in listOf(input.playingChannelId, input.focusedChannelId)) {
                    if (!id.isBlank()) {
                        add(id)
                    }
                }
                for (ch in guideChannelsForMaterialize) {
                    if (!ch.source.id().isBlank()) {
                        add(ch.source.id())
                    }
                }
            }.toCollection(LinkedHashSet())
        if (channelIds.isEmpty()) {
            programsState.value = emptyMap()
            loadingState.value = false
            return
        }
        loadingState.value = true
        // Wait until guide navigation has been idle for at least 350 ms.
        while (true) {
            // The loop reads the timestamp again each time, because a key pressed during the delay
            // moves the deadline further out.
            val sinceLastKey = System.currentTimeMillis() - input.guideNavLastKeyAt[0]
            if (sinceLastKey >= 350L) {
                break
            }
            delay(350L - sinceLastKey)
        }
        val lowRam = input.isLowRamDeviceForCache
        // Low-RAM devices use a lookback of 12 hours and a lookahead of 6 hours, and other devices
        // use 24 and 12 hours.
        val lookbackMs = if (lowRam) 43_200_000L else 86_400_000L
        val lookaheadMs = if (lowRam) 21_600_000L else 43_200_000L
        // Both loads reuse this one timestamp, so the reload after an EPG refresh covers the same
        // window.
        val programsWindowStart = System.currentTimeMillis()
        val programsByChannel =
            withContext(LiveTvDispatchers.io) {
                TimeRangeQuery(
                    input,
                    channelIds,
                    programsWindowStart,
                    lookbackMs,
                    lookaheadMs,
                )()
            }
        programsState.value = programsByChannel
        loadingState.value = false

        delay(1000L)
        if (suspendWork) return
        val repository = input.viewModel.iptvRepository
        val didRefresh =
            if (channelIds.isNotEmpty() &&
                programsWindowStart - lookbackMs < programsWindowStart + lookaheadMs
            ) {
                repository.refreshEpg(repository.epgRefreshTargets(channelIds))
            } else {
                false
            }
        if (!didRefresh) return
        val refreshedPrograms =
            withContext(LiveTvDispatchers.io) {
                // The reload replaces the programs but leaves the loading flag alone, because the
                // flag was already cleared after the first load.
                RangeLoader(
                    input,
                    channelIds,
                    programsWindowStart,
                    lookbackMs,
                    lookaheadMs,
                )()
            }
        programsState.value = refreshedPrograms
    }
}
