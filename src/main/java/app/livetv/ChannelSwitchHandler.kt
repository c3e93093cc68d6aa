/*
 * Applies a channel chosen from the list. It stamps the switch time, writes the new id into both
 * channel states and remembers it under the pending name. When the channel's index falls outside
 * the given window, it asks for a scroll. It then moves the screen to the EPG section, updates
 * pendingCount and calls job.a() unless cancelled.
 */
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
    private val clock: q0.z0_2,
    private val currentChannel: q0.b1_2<String?>,
    private val selectedChannel: q0.b1_2<String?>,
    private val pendingName: q0.b1_2<String>,
    private val currentMode: q0.b1_2<ScreenSection>,
    private val pendingCount: q0.y0_2,
    private val isCancelled: q0.b1_2<Boolean>,
    private val job: g1.m_2,
) : (EnrichedChannel) -> Unit {
    override fun invoke(enrichedChannel: EnrichedChannel) {
        val channelId = enrichedChannel.source.id
        recordSwitchTime(ids, clock)
        currentChannel.value = channelId
        selectedChannel.value = channelId
        val pendingChannelName = pendingName.value
        // Overwrites any id already stored under the same pending name.
        channelIdByName[pendingChannelName] = channelId

        val channelIndex = channelIndexes[channelId]
        if (channelIndex != null) {
            // The window is half-open: with limit 10 and offset 20, indexes 10 to 19 count as
            // inside and need no scroll.
            val indexRange = limit until offset
            if (!indexRange.contains(channelIndex)) {
                val epgData = scrollTargetFor(channelIndex, items.size, totalCount)
                onResult(epgData)
            }
        }

        // Runs whether or not a scroll was requested, and also when the id has no index.
        currentMode.value = ScreenSection.EPG
        pendingCount.i(pendingCount.h() + 1)

        if (!isCancelled.value) {
            // Any throw is swallowed, so the state written above stays in place.
            try {
                job.a()
            } catch (ignored: Throwable) {
                // ignore
            }
        }
    }
}
