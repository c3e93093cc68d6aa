package app.epg

/**
 * Holds one channel's programmes as CacheReader rebuilds them from the cache.
 */
data class Epg(
    val channel: String,
    val id: String,
    val programmeList: EmptyEpgSource
)
