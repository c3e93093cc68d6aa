/*
 * Consumes indices from channelFlow and, when auto refresh is on, has ChannelRefreshWorker load a
 * new channel window whenever the computed window start changes. Provider and categories are
 * resolved once, up front. Indices are handled at most once per 60 ms, skipping to the newest one
 * queued. The loop ends once the channel is closed and drained.
 */
package app.livetv

import com.zenvaria.tv.data.repository.StorageMode
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay

class ProgramRefreshLoop(
    private val autoRefresh: Boolean,
    private val settings: LiveTvWindowControllerInput,
    private val channelFlow: Channel<Int>,
    private val valueState: q0.u0_2,
    private val repository: StorageMode,
    private val categoryId: String?,
    private val scope: LiveTvOverlayState,
    private val stateHolder: q0.u0_2
) {
    suspend fun run() {
        if (!autoRefresh) return
        val windowRepository = settings.liveTvWindowRepository
        val providerState = settings.state
        val selectedProvider = settings.selectedProviderId
        // "all" means no provider filter, which is passed as null.
        val selectedId = if (selectedProvider == "all") null else selectedProvider
        val credentialsId = windowRepository.fetchCategories(providerState.providerConfig, selectedId)
        val iterator = channelFlow.iterator()
        var triggerScrollIndex = -1
        // hasNext suspends until an index arrives and returns false once the channel is closed,
        // ending the run.
        if (!iterator.hasNext()) return
        var nextValue = iterator.next().toInt()
        delay(60L)
        while (true) {
            // Skip to the most recent index that is already waiting in the channel.
            val latestValue = channelFlow.tryReceive().getOrNull()
            if (latestValue != null) {
                nextValue = latestValue
                // continue re-checks the channel, so only the last queued index is used; e.g. with
                // 5, 9 and 12 queued, 12 is used.
                continue
            }
            val currentPaged = (valueState.value as LiveTvChannelWindow?)
                .takeIf { it?.categoryId == settings.selectedCategoryId }
            val totalChannelsInMemory = currentPaged?.total ?: 0
            val newWindowStart = BrowseMenuKt.computeWindowStart(
                nextValue,
                totalChannelsInMemory,
                settings.pagedInitialRows
            )
            // When the total is no larger than pagedInitialRows, no refresh runs; e.g. 40 channels
            // with 50 initial rows.
            if (totalChannelsInMemory > settings.pagedInitialRows && newWindowStart != triggerScrollIndex) {
                val previousTrigger = triggerScrollIndex
                triggerScrollIndex = newWindowStart
                val committed = BrowseMenuKt.runCatchingSuspend(null, ChannelRefreshWorker(settings, credentialsId, repository, triggerScrollIndex, categoryId, scope, stateHolder, null))
                // A null result restores the old start, so the same window is retried on the next
                // index.
                if (committed == null) {
                    triggerScrollIndex = previousTrigger
                }
            }
            if (!iterator.hasNext()) return
            nextValue = iterator.next().toInt()
            delay(60L)
        }
    }
}
