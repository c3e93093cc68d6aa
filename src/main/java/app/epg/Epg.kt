package app.epg

/**
 * Holds one channel's programmes as CacheReader rebuilds them from the cache.
 */
data class Epg(
    val channel: String,
    val id: String,
    val programmeList: EmptyEpgSource
) {
    /** The guide channel's id under the name ChannelMatcher reads (epgId): the same value as [id]. */
    val epgId: String
        get() = id
}
