package app.dns

import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns

/**
 * The fallback client's lookup: only hosts the [policy] allows are resolved, through [delegate]
 * (the shared resolver); any other name is refused before a query leaves the device, as
 * ResponseHandler refuses the request itself.
 */
class HostPolicyDns(
    private val delegate: Dns,
    private val policy: HostPolicy,
) : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        if (!policy.isAllowedHost(hostname)) {
            throw UnknownHostException("Acme Stream recusou resolver host externo.")
        }
        return delegate.lookup(hostname)
    }
}
