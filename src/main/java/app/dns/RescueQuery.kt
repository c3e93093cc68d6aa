package app.dns

import app.ui.AppUtils
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException

/**
 * One provider's part of a rescue query (the Runnable merged into BackgroundTask as kind 0, which
 * DnsResolver2 submits once per provider): asks the provider's resolver (the resolver's context,
 * CachedDns' per-provider cache) for the lookup's host, drops local-network addresses and hands the
 * answer to [lookup].
 */
class RescueQuery(
    private val lookup: DnsLookup,
    private val provider: CacheKey,
) : Runnable {
    override fun run() {
        // Só uma falha de DNS sem causa de E/S conta como resposta conclusiva.
        var conclusive = true
        val addresses = try {
            lookup.service.context(provider)
                .lookup(lookup.hostname)
                .filter { !AppUtils.isLocalNetworkAddress(it) }
        } catch (e: Exception) {
            // Only an UnknownHostException with no IOException cause counts as conclusive; any
            // other failure, including a wrapped I/O error, yields an empty non-conclusive result.
            conclusive = e is UnknownHostException && e.cause !is IOException
            emptyList<InetAddress>()
        }
        lookup.onResult(provider, addresses, conclusive)
    }
}
