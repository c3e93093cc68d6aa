/*
 * Returns the channels in the anchor's category, taken from the current list plus the anchor. When
 * that category is absent or empty, it returns only the anchor.
 */
package app.livetv

import app.ui2.MutableState2

class RelatedChannelsLoader(
    private val anchor: ChannelItem2,
    private val channelsFlow: MutableState2<List<ChannelItem2>>
) {
    fun invokeSuspend(): Collection<ChannelItem2> {
        val currentChannels = channelsFlow.value
        val ordered = currentChannels + anchor
        // distinctBy keeps the first occurrence, so a listed copy of the anchor wins over the
        // appended one, and its category decides the group.
        val channels = ordered.distinctBy { channel ->
            channel.source.id
        }
        val byCategory = ChannelUtils.groupByCategory(channels)
        val currentChannel = channels.firstOrNull {
            it.source.id == anchor.source.id
        } ?: anchor
        return byCategory[ChannelUtils.categoryKey(currentChannel)]
            ?.takeIf { it.isNotEmpty() }
            ?: listOf(anchor)
    }
}
