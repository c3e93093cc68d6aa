/*
 * Wraps a DnsLookupTask in a FutureTask that unregisters itself from owner.inFlight when it
 * finishes.
 */
package app.dns

import java.util.concurrent.FutureTask

class InflightRequestTask(
    private val owner: CachedDns,
    provider: CacheKey,
    hostname: String,
    normalizedHost: String?,
    private val flightKey: String,
    val generation: Int,
) : FutureTask<Any>(DnsLookupTask(owner, provider, hostname, normalizedHost, generation)) {
    override fun done() {
        // The two-argument remove deletes only if the key still maps to this task, so a newer task
        // stored under the same key stays.
        owner.inFlight.remove(flightKey, this)
    }
}
