package app.epg

/**
 * A named group holding its channels in list order.
 */
data class LiveChannelGroup(
    val name: String,
    val channelList: List<LiveChannel>,
) {
    /** The same group (name) with [channels] in place of its list (CachedPlaylistLoader, QualityResolver). */
    fun withChannels(channels: List<LiveChannel>): LiveChannelGroup = copy(channelList = channels)

    /** The group's channels (StreamNameParser.rankGroups' name for them). */
    val channels: List<LiveChannel>
        get() = channelList
}
