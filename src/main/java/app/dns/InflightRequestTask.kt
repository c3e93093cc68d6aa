package app.dns

import java.util.concurrent.FutureTask

class InflightRequestTask(
    private val owner: CachedDns,
    provider: CacheKey,
    hostname: String,
    initial: String?,
    private val flightKey: String,
    val providerIndex: Int,
) : FutureTask<Any>(DnsLookupTask(owner, provider, hostname, initial, providerIndex)) {
    /**
     * Runs on completion, failure or cancel. Two-argument remove spares a newer task under the
     * same key.
     */
    override fun done() {
        owner.inFlight.remove(flightKey, this)
    }
}
