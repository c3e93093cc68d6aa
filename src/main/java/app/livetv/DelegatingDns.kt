/*
 * Resolves hosts via the cached lookup and returns the addresses sorted by addressOrder().
 */
package app.livetv

import app.dns.CachedDns
import okhttp3.Dns
import java.net.InetAddress

internal class DelegatingDns(private val delegate: CachedDns) : Dns {
    override fun lookup(hostname: String): List<InetAddress> =
        delegate.lookup(hostname).sortedWith(addressOrder())
}
