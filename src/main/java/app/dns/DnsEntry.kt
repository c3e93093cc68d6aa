package app.dns

import java.net.InetAddress

/**
 * One answer in CachedDns' cache: the [addresses] a lookup found and the clock time
 * ([CachedDns.clock]) it is good until. CachedDns.cacheResult stores it for five minutes; the
 * lookup (CallbackTask kind 22) serves it while fresh and drops it once expired, and
 * HttpClients.warmHostname skips hosts whose entry is still fresh. [addresses] is null for a name
 * the provider answered as unknown or with local addresses only (DnsLookupTask): the lookup then
 * turns to the system DNS.
 */
class DnsEntry(
    val addresses: List<InetAddress>?,
    val expiresAtMs: Long,
)
