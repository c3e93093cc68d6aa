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

    /** The logo M3uParser passes as the second argument (the first #EXTINF of the title wins). */
    val logo: String?
        get() = group

    /** Each URL's catchup (days and timezone), for the URLs whose #EXTINF gave catchup-days. */
    val catchupByUrl: LinkedHashMap<String, LiveChannelCatchup> = LinkedHashMap()
}
