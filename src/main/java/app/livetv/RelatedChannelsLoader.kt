package app.livetv

import androidx.compose.runtime.MutableState

class RelatedChannelsLoader(
    private val anchor: EnrichedChannel,
    private val channelsFlow: MutableState<List<EnrichedChannel>>
) {
    fun invokeSuspend(): Collection<EnrichedChannel> {
        val currentChannels = channelsFlow.value
        // The anchor goes last, so distinctBy keeps an existing entry with the same id over it.
        val ordered = currentChannels + anchor
        val channels = ordered.distinctBy { channel ->
            channel.source.id
        }
        val byCategory = ChannelUtils.groupByCategory(channels)
        val currentChannel = channels.firstOrNull {
            it.source.id == anchor.source.id
        } ?: anchor
        // Falls back to the anchor alone when its category is absent or empty.
        return byCategory[ChannelUtils.categoryKey(currentChannel)]
            ?.takeIf { it.isNotEmpty() }
            ?: listOf(anchor)
    }
}
