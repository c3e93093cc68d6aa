package app.dns

/**
 * The DNS provider the shared resolver uses (the setting parsed by HttpClients.parseDnsProvider:
 * google, cloudflare, quad9, adguard, opendns, system).
 *
 * SYSTEM is the device's own DNS (never prefetched, never probed as a DoH client); BUILT_IN is the
 * app's core DNS service (RedactionMapper tag 25 maps it to HttpClients.getCoreService()); the
 * other five are DNS-over-HTTPS endpoints (RedactionMapper tag 25 builds each client).
 * RuntimeValueProvider tag 26 says there are seven entries. No twin in the tree (app.epg.CacheKey
 * is another type; CachedDns' ActionSet.SYSTEM is the same idea under a missing name).
 *
 * Guess: the order of the constants (SYSTEM first, then the order of RedactionMapper's `when`);
 * DnsProbeJob iterates values() and only the thread start order depends on it.
 */
enum class CacheKey {
    SYSTEM,
    BUILT_IN,
    CLOUDFLARE,
    GOOGLE,
    ADGUARD,
    OPENDNS,
    QUAD9,
}
