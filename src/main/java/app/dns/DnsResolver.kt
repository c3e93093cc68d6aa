/*
 * Serves OkHttp host lookups, with the mode picking how system results are ordered or whether the
 * shared resolver handles them. lookupAll turns a NullPointerException from the platform lookup
 * into an UnknownHostException, so callers see an ordinary lookup failure.
 */
package app.dns

import okhttp3.Dns
import java.net.Inet4Address
import java.net.InetAddress
import java.net.UnknownHostException

/**
 * Mode 0: system lookup sorted by [AddressOrder]; mode 1: system lookup with IPv4
 * addresses first; any other mode goes through the shared resolver.
 */
internal class DnsResolver(private val mode: Int) : Dns {

    override fun lookup(hostname: String): List<InetAddress> = when (mode) {
        0 -> lookupAll(hostname).sortedWith(AddressOrder(0))
        1 -> {
            val all = lookupAll(hostname)
            val v4 = all.filterIsInstance<Inet4Address>()
            // If the list is all IPv4 or has no IPv4, it is returned unchanged. Otherwise [v6a,
            // v4a, v6b] becomes [v4a, v6a, v6b], keeping order within each family.
            if (v4.isEmpty() || v4.size == all.size) all else v4 + all.filterNot { it is Inet4Address }
        }
        else -> dnsResolver.resolver.lookup(hostname, CacheKey.SYSTEM) { lookupAll(hostname) }
    }

    private fun lookupAll(host: String): List<InetAddress> {
        return try {
            InetAddress.getAllByName(host).toList()
        } catch (e: NullPointerException) {
            throw UnknownHostException("Broken system behaviour for dns lookup of $host").apply {
                initCause(e)
            }
        }
    }

    companion object {
        val DEFAULT = DnsResolver(0)
    }
}
