package app.epg

/**
 * A named group holding its channels in list order.
 */
data class LiveChannelGroup(
    val name: String,
    val channelList: List<ChannelEntry>,
)
