package app.livetv

/**
 * Handles channel switch callback events.
 */
class ChannelSwitchHandler(
    private val channelIdByName: LinkedHashMap<String, String>,
    private val channelIndexes: Map<String, Int>,
    private val limit: Int,
    private val offset: Int,
    private val onResult: (Pair<*, *>) -> Unit,
    private val items: List<Any>,
    private val totalCount: Int,
    private val ids: LongArray,
    private val clock: androidx.compose.runtime.MutableLongState,
    private val currentChannel: androidx.compose.runtime.MutableState<String?>,
    private val selectedChannel: androidx.compose.runtime.MutableState<String?>,
    private val pendingName: androidx.compose.runtime.MutableState<String>,
    private val currentMode: androidx.compose.runtime.MutableState<ScreenSection>,
    private val pendingCount: androidx.compose.runtime.MutableIntState,
    private val isCancelled: androidx.compose.runtime.MutableState<Boolean>,
    private val job: androidx.compose.ui.focus.FocusRequester,
) : (EnrichedChannel) -> Unit {
    override fun invoke(enrichedChannel: EnrichedChannel) {
        val channelId = enrichedChannel.source.id
        recordSwitchTime(ids, clock)
        currentChannel.value = channelId
        selectedChannel.value = channelId
        val pendingChannelName = pendingName.value
        // Records the id the pending name switched to; a repeated name overwrites its earlier id.
        channelIdByName[pendingChannelName] = channelId

        val channelIndex = channelIndexes[channelId]
        // Channels without a known index switch without scrolling.
        if (channelIndex != null) {
            // The range excludes offset itself, so an index equal to offset still triggers a
            // scroll.
            val indexRange = limit until offset
            if (!indexRange.contains(channelIndex)) {
                val epgData = scrollTargetFor(channelIndex, items.size, totalCount)
                onResult(epgData)
            }
        }

        currentMode.value = ScreenSection.EPG
        pendingCount.intValue = pendingCount.intValue + 1

        // The job is skipped once cancelled, and any throwable it raises is swallowed after the
        // state has already been updated.
        if (!isCancelled.value) {
            try {
                job.requestFocus()
            } catch (ignored: Throwable) {
                // ignore
            }
        }
    }
}
