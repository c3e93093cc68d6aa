package app.dns

import okhttp3.Dns as s_2

internal class CacheLookup(
    private val owner: CachedDns
) : (CacheKey) -> s_2 {

    /**
     * Resolves through systemDns only when the key has no stored result. Later calls reuse that
     * result.
     */
    override fun invoke(key: CacheKey): s_2 =
        owner.recentLookups.getOrPut(key) {
            owner.systemDns(key)
        }
}

internal class TrafficCounter(
    private val owner: CachedDns
) : (Boolean) -> Unit {

    override fun invoke(hit: Boolean) {
        (if (hit) owner.stats.hits else owner.stats.misses).incrementAndGet()
    }
}
