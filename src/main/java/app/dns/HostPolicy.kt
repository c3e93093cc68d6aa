/*
 * Decides which hosts and URLs the app's client may reach or be redirected to. Hosts are
 * canonicalized (trimmed, outer dots stripped, lowercased) before comparison. A host passes if it
 * is in the allowed set built by createPolicy, or if it equals or is a subdomain of the trusted
 * domain. checkRedirect adds two more rules, HTTPS and no embedded credentials, and signals
 * refusal by throwing, which isAllowedUrl turns into false.
 */
package app.dns

import java.net.ProtocolException
import java.util.LinkedHashSet
import java.util.Locale
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class HostPolicy(allowedHosts: LinkedHashSet<String>) {
    private val allowedHosts = allowedHosts.asSequence()
        .map(::canonicalHost)
        .filter(String::isNotBlank)
        .toSet()
    private val trustedHosts = setOf("acmestream.example").asSequence()
        .map(::canonicalHost)
        .filter(String::isNotBlank)
        .toSet()

    fun isAllowedUrl(url: String): Boolean {
        val parsed = url.trim().toHttpUrlOrNull() ?: return false
        return runCatching { checkRedirect(parsed) }.isSuccess
    }

    fun isAllowedHost(host: String): Boolean {
        val normalized = canonicalHost(host)
        // Example: " CDN.AcmeStream.Example." becomes "cdn.acmestream.example", which ends with
        // ".acmestream.example" and so passes even if it is absent from allowedHosts.
        return normalized in allowedHosts || trustedHosts.any { trusted ->
            normalized == trusted || normalized.endsWith(".$trusted")
        }
    }

    fun checkRedirect(url: HttpUrl) {
        if (!isAllowedHost(url.host)) {
            throw ProtocolException("Acme Stream recusou redirecionamento para host externo.")
        }
        if (!url.isHttps) throw ProtocolException("Acme Stream exige HTTPS.")
        if (url.username.isNotEmpty() || url.password.isNotEmpty()) {
            throw ProtocolException("Acme Stream recusou credenciais embutidas na URL.")
        }
    }

    companion object {
        val SERVICE_HOSTS = setOf(
            "api.acmestream.example",
            "panel.acmestream.example",
            "cdn.acmestream.example",
            "acmestream.example"
        )

        fun canonicalHost(host: String): String =
            host.trim().trim('.').lowercase(Locale.US)

        fun createPolicy(): HostPolicy {
            // The parsed host is kept only inside the service domain; otherwise it is null and
            // dropped by listOfNotNull.
            val serviceHost = "https://api.acmestream.example/api/v1".trim()
                .toHttpUrlOrNull()
                ?.host
                ?.takeIf { host ->
                    canonicalHost(host).let { canonical ->
                        canonical == "acmestream.example" || canonical.endsWith(".acmestream.example")
                    }
                }
            return HostPolicy((SERVICE_HOSTS + listOfNotNull(serviceHost)) as LinkedHashSet<String>)
        }
    }
}
