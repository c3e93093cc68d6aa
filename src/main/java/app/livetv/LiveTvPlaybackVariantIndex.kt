/*
 * Maps a channel to the channels that share its key. It falls back to a one-item list holding the
 * channel itself.
 */
package app.livetv

data class LiveTvPlaybackVariantIndex(
    val groupsByKey: Map<String, List<EnrichedChannel>>,
    val keyByChannelId: Map<String, String>
) {
    fun channelsFor(channel: EnrichedChannel): List<EnrichedChannel> {
        val key = keyByChannelId[channel.source.id]
            ?: return listOf(channel)
        // The fallback also covers a key whose group is missing or empty.
        return groupsByKey[key].orEmpty().ifEmpty { listOf(channel) }
    }
}
