package app.epg

/**
 * Read-only EPG list with a complement list.
 * Looks up programs for channels and caches the result per channel.
 */
data class EpgList(
    val value: List<Epg>,
    val complement: List<Epg> = emptyList()
) : List<Epg> by value {

    private val itemsResolver by lazy { ChannelMatcher(value) }

    private val sourceResolver by lazy { ChannelMatcher(complement) }

    // Caches the result of findForChannel per channel key
    private val resultCache by lazy { LruMap(128, 0.75f, true) as MutableMap<String, Epg> }

    /**
     * Resolve EPG for a channel, looking in the primary list first and then in the complement.
     */
    fun resolve(channel: LiveChannel, normalizedChannel: NormalizedChannel): Epg? {
        val resolved = itemsResolver.findMatch(channel, normalizedChannel)
        // The complement is searched only when the primary list has no match.
        return resolved ?: sourceResolver.findMatch(channel, normalizedChannel)
    }

    /**
     * Resolution using the primary list only.
     */
     fun resolvePrimary(channel: LiveChannel, normalizedChannel: NormalizedChannel): Epg? {
        return itemsResolver.findMatch(channel, normalizedChannel)
    }

    /**
     * Find the best EPG match for a channel across all sources.
     * Returns null when both lists are empty, and an empty Epg when nothing matches.
     */
    fun findForChannel(channel: LiveChannel): Epg? {
        // This check runs before the cache, so empty lists return null and store nothing.
        if (value.isEmpty() && complement.isEmpty()) return null

        // The adult flag is part of the key, so otherwise identical channels are cached
        // separately.
        val key = "${channel.epgId}|${channel.epgName}|${channel.name}|${channel.isAdult}"

        synchronized(resultCache) {
            val cached = resultCache.get(key)
            if (cached != null) return cached
        }

        val normalized = NormalizedChannel(channel)
        // A miss caches an empty Epg, so repeat lookups skip matching.
        val best = resolve(channel, normalized) ?: Epg("", "", EmptyEpgSource(emptyList()))

        synchronized(resultCache) {
            resultCache.put(key, best)
        }

        return best
    }
}
