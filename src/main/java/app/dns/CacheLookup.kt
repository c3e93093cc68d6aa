package app.dns

import okhttp3.Dns

internal class CacheLookup(
    private val owner: CachedDns
) : (CacheKey) -> Dns {

    /**
     * Builds the provider's resolver (CachedDns.config) only when the key has none stored yet.
     * Later calls reuse it.
     */
    override fun invoke(key: CacheKey): Dns =
        owner.recentLookups.getOrPut(key) {
            owner.config(key)
        }
}

internal class TrafficCounter(
    private val owner: CachedDns
) : (Boolean) -> Unit {

    override fun invoke(hit: Boolean) {
        (if (hit) owner.stats.hits else owner.stats.misses).incrementAndGet()
    }
}
