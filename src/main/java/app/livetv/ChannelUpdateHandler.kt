/*
 * Handles picking a channel from the list by checking where that channel sits in the EPG list and
 * whether it is in the current EPG window filter. If the channel's EPG index is outside the
 * visible range, or the channel is missing from the filter, timestamps are reset and the channel
 * id becomes the selected value. Only the out-of-range case also passes the callback a window
 * centered on that index.
 */
package app.livetv

import q0.b1_2
import q0.z0_2
import vf.l_2

class ChannelUpdateHandler(
    private val channelIndexes: Map<String, Int>,
    private val filter: LiveTvEpgWindowState,
    private val startIndex: Int,
    private val endIndex: Int,
    private val timestamps: LongArray,
    private val tracker: z0_2,
    private val selectedChannel: b1_2<String?>,
    private val callback: (l_2) -> Unit,
    private val items: List<Any>,
    private val pageSize: Int
) : (EnrichedChannel, Int) -> Unit {
    override fun invoke(channel: EnrichedChannel, index: Int) {
        val channelId = channel.source.id
        // Only an index outside [startIndex, endIndex) counts as a jump target.
        val epgIndex = channelIndexes[channelId]
            ?.takeIf { it !in startIndex..<endIndex }
        val inEpgWindow = channelId in filter.channelIds

        // Example: with startIndex 10 and endIndex 20, an EPG index of 25 selects the channel and
        // fires the callback. An index of 15 only selects, and only when the channel is absent
        // from filter.channelIds.
        if (epgIndex != null || !inEpgWindow) {
            CollectionUtils.resetTimestamps(timestamps, tracker)
            selectedChannel.value = channelId

            if (epgIndex != null) {
                callback(
                    CollectionUtils.computeWindow(
                        centerIndex = epgIndex,
                        totalCount = items.size,
                        windowSize = pageSize
                    )
                )
            }
        }
    }
}
