/*
 * Builds a ChannelListLoader5 from values read off the host and the channels state, then runs it
 * as the block of withContext on the Live TV IO dispatcher and returns its result. The worker is
 * itself a suspend function value, so callers run it by invoking it.
 */
package app.livetv

import androidx.compose.runtime.State
import com.zenvaria.tv.data.repository.LiveTvDispatchers
import com.zenvaria.tv.data.repository.StorageMode
import com.zenvaria.tv.data.repository.SwapMode
import kotlinx.coroutines.withContext

/**
 * Runs the channel list loader for a provider on the Live TV dispatcher,
 * using the host's current state and quick-zap sort order.
 */
internal class ChannelRefreshWorker(
    private val host: LiveTvWindowControllerInput,
    private val channelId: String,
    private val sourceRepo: StorageMode,
    private val maxItems: Int,
    private val providerId: String?,
    private val listener: LiveTvOverlayState,
    private val channelsFlow: State<List<*>>
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val cache = host.liveTvWindowRepository
        val snapshot = host.state
        // The sort order is looked up by provider id among the host's quick-zap sort orders and
        // then converted to a SwapMode.
        val sortMode: SwapMode = findByKey(providerId, host.quickZapSortOrders)
            .toSortMode()

        // Every loader argument, including channelsFlow.value, is evaluated before withContext
        // switches dispatchers, so the loader works on one snapshot of host and Compose state
        // taken on the calling thread.
        return withContext(
            LiveTvDispatchers.getLiveTvIoDispatcher(),
            ChannelListLoader5(
                cachedSnapshot = host.pagedInitialRows,
                selectedCategoryId = host.selectedCategoryId,
                listener = listener,
                cache = cache,
                config = snapshot.config,
                channelId = channelId,
                sourceRepo = sourceRepo,
                maxItems = maxItems,
                sortMode = sortMode,
                startTimeMs = snapshot.startTimeMs,
                showAutoTvCategories = host.showAutoTvCategories,
                channelsFlow = channelsFlow.value
            )
        )
    }
}
