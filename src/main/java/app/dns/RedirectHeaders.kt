/*
 * Decides which headers may follow an HTTP redirect and builds the header map for the next hop.
 * Credentials pass only to an identical origin, or to an allow-listed target host with no
 * https-to-http step. The builders sanitize every entry and layer maps with replaceHeader, so
 * later sources win whatever the name casing.
 */
package app.dns

import java.net.URI
import java.util.Locale

object RedirectHeaders {
    /**
     * Names are matched after trimming and lowercasing, so the entries must stay lowercase.
     */
    private val SENSITIVE_HEADERS = setOf(
        "authorization",
        "proxy-authorization",
        "cookie",
        "set-cookie",
        "x-api-key",
        "api-key",
        "x-auth-token",
        "x-access-token"
    )
    private val ALLOWED_SCHEMES = setOf("http", "https")
    /**
     * Token characters, 1 to 80 long; names that fail are dropped, not repaired.
     */
    private val HEADER_NAME_PATTERN = Regex("^[!#$%&'*+.^_`|~0-9A-Za-z-]{1,80}$")

    fun shouldForwardSensitiveHeaders(
        fromUrl: String,
        toUrl: String,
        allowSensitiveRedirectHosts: Collection<String>
    ): Boolean {
        if (runCatching {
                val fromOrigin = toOrigin(fromUrl)
                fromOrigin != null && fromOrigin == toOrigin(toUrl)
            }.getOrNull() == true
        ) return true
        val uris = runCatching { URI(fromUrl) to URI(toUrl) }.getOrNull() ?: return false
        val fromScheme = uris.first.scheme?.lowercase(Locale.US)
        val toScheme = uris.second.scheme?.lowercase(Locale.US)
        // Past the origin check, only the allow list can approve, and only for http(s) URLs whose
        // source has a host and that make no https-to-http step.
        if (fromScheme !in ALLOWED_SCHEMES || toScheme !in ALLOWED_SCHEMES) return false
        if (uris.first.host.isNullOrBlank() || (fromScheme == "https" && toScheme != "https")) return false
        val toHost = uris.second.host?.lowercase(Locale.US) ?: return false
        // Entries are trimmed and lowercased and must equal the target host exactly; port and
        // subdomains are ignored.
        return allowSensitiveRedirectHosts.any { it.trim().lowercase(Locale.US) == toHost }
    }

    fun stripSensitiveHeaders(
        headers: Map<String, String>,
        fromUrl: String,
        toUrl: String,
        allowSensitiveRedirectHosts: Collection<String>
    ): Map<String, String> =
        if (shouldForwardSensitiveHeaders(fromUrl, toUrl, allowSensitiveRedirectHosts)) {
            headers
        } else {
            // Names are compared trimmed and lowercased; values pass through unsanitized.
            headers.filterKeys { header ->
                header.trim().lowercase(Locale.US) !in SENSITIVE_HEADERS
            }
        }

    fun buildRedirectHeaders(
        originalRequestHeaders: Map<String, String>,
        authorizedHeaders: Map<String, String>,
        defaults: Map<String, String>
    ): Map<String, String> {
        // Precedence is original request over authorized over defaults; a later name replaces any
        // case variant of it and keeps its own casing.
        var headers = mergeHeaders(mergeHeaders(defaults, authorizedHeaders), originalRequestHeaders)
        val referer = findHeaderValue("Referer", headers)
        val currentOrigin = findHeaderValue("Origin", headers)
        // Sanitizing removes blank values, so this fires only when Origin is missing and a Referer
        // exists.
        val shouldReplaceOrigin = currentOrigin.isNullOrBlank() && !referer.isNullOrBlank()
        if (shouldReplaceOrigin) {
            val normalizedOrigin = runCatching {
                val uri = URI(referer.orEmpty().trim())
                val scheme = uri.scheme?.lowercase(Locale.US)?.takeIf { it == "http" || it == "https" }
                val host = uri.host
                if (scheme == null || host == null) {
                    null
                } else if (uri.port > 0 && !(scheme == "http" && uri.port == 80) && !(scheme == "https" && uri.port == 443)) {
                    "$scheme://$host:${uri.port}"
                } else {
                    "$scheme://$host"
                }
            }.getOrNull()
            if (normalizedOrigin != null) {
                headers = replaceHeader("Origin", normalizedOrigin, headers)
            }
        }
        return headers
    }

    fun mergeHeaders(
        base: Map<String, String>,
        overrides: Map<String, String>
    ): Map<String, String> {
        var merged = sanitizeHeaders(base)
        sanitizeHeaders(overrides).forEach { (name, value) ->
            merged = replaceHeader(name, value, merged)
        }
        return merged
    }

    private fun replaceHeader(
        name: String,
        value: String,
        headers: Map<String, String>
    ): LinkedHashMap<String, String> {
        // Copies the map on each call, dropping case variants of the name and appending it last.
        val next = LinkedHashMap<String, String>(headers.size + 1)
        headers.forEach { (currentName, currentValue) ->
            if (!currentName.equals(name, ignoreCase = true)) next[currentName] = currentValue
        }
        next[name] = value
        return next
    }

    private fun toOrigin(url: String): Triple<String, String, Int>? {
        val uri = URI(url)
        val scheme = uri.scheme?.lowercase(Locale.US)?.takeIf { it in ALLOWED_SCHEMES } ?: return null
        val host = uri.host?.lowercase(Locale.US)?.takeIf { it.isNotBlank() } ?: return null
        val port = when {
            uri.port >= 0 -> uri.port
            scheme == "http" -> 80
            scheme == "https" -> 443
            else -> -1
        }
        return Triple(scheme, host, port)
    }

    private fun sanitizeHeaders(headers: Map<String, String>?): Map<String, String> {
        if (headers.isNullOrEmpty()) return emptyMap()
        val safe = LinkedHashMap<String, String>()
        for ((rawName, rawValue) in headers) {
            val name = rawName.trim()
            val value = rawValue.trim()
            // Skips blank parts, bad names, and values with CR, LF, DEL or control characters
            // other than tab; keys stay case-sensitive, so Cookie and cookie both survive.
            if (name.isBlank() || value.isBlank() || !HEADER_NAME_PATTERN.matches(name)) continue
            if (value.any { it == '\r' || it == '\n' || (it.code < 32 && it != '\t') || it.code == 127 }) continue
            safe[name.take(80)] = value.take(8192)
        }
        return safe
    }

    private fun findHeaderValue(name: String, headers: Map<String, String>): String? =
        headers.entries.firstOrNull { it.key.equals(name, ignoreCase = true) }?.value

    fun addAuthorizedCookies(
        headers: Map<String, String>,
        authorizedCookies: Map<String, String>
    ): Map<String, String> {
        var sanitized = sanitizeHeaders(headers)
        // An existing Cookie header wins outright, and authorized cookies are never merged into
        // it.
        if (findHeaderValue("Cookie", sanitized) != null) return sanitized

        val cookieValue = authorizedCookies.entries
            .mapNotNull { rawCookie ->
                val name = rawCookie.key.trim()
                val value = rawCookie.value.trim()
                // Skips cookies with bad names, blank or over-4096 values, or a semicolon or any
                // control character, tab included; e.g. a=1 and b=x;y give a=1.
                if (!HEADER_NAME_PATTERN.matches(name) || value.isBlank() || value.length > 4096) {
                    null
                } else if (value.any { it == ';' || it == '\r' || it == '\n' || it.code < 32 || it.code == 127 }) {
                    null
                } else {
                    "$name=$value"
                }
            }
            .joinToString("; ")
            .takeIf { it.isNotBlank() }

        if (cookieValue != null) {
            sanitized = replaceHeader("Cookie", cookieValue, sanitized)
        }
        return sanitized
    }
}
