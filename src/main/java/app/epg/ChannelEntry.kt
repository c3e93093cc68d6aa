package app.epg

class ChannelEntry(
    val channelName: String,
    val group: String?,
    val epgId: String?,
) {
    /**
     * Both flags start false and stay mutable after construction.
     */
    var enabled: Boolean = false
    var favorite: Boolean = false
    /**
     * Keeps insertion order and ignores duplicate aliases.
     */
    val aliases: LinkedHashSet<String> = LinkedHashSet()
    val attributes: LinkedHashMap<String, String> = LinkedHashMap()
}
