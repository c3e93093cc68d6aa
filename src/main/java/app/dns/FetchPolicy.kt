package app.dns

/**
 * Which path of the resolver produced a DNS answer that DnsResolver2.cacheResult stores: RACE for
 * an answer of another provider that arrived while the provider in use was slow (DnsResolver2's
 * rescue race; cached for 5 minutes only), FAILURE for the answers DnsResolver2 and DnsLookup
 * store after the rescue path, CONNECTION for addresses CachedDns stores after a connection.
 * Every kind but RACE is cached for 30 minutes (cacheResult).
 *
 * Missing class, written from its callers: DnsResolver2, CachedDns,
 * DnsLookup; only the three constants they name. No twin in the tree.
 * Guess: the order of the constants (no caller reads ordinal or values()).
 */
enum class FetchPolicy {
    RACE,
    FAILURE,
    CONNECTION,
}
