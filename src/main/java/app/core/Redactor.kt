/*
 * Turns messages, exception chains, URLs and path segments into text in which credential-like
 * values are replaced by markers. redactMessage runs three regex replacements and is reused by
 * describeThrowable for every message in a cause and suppressed chain. redactUrl rebuilds a URL
 * from its scheme, host, port, a path passed through redactPath, and the query's parameter names
 * only. redactPath and redactIfSensitive use decodeRepeatedly so that percent-encoded keys are
 * matched in their decoded form.
 */
package app.core

import java.net.URI
import java.net.URLDecoder
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Locale
import java.util.regex.Pattern

object Redactor {
    val messageRedactionPattern: Regex = Regex("")
    /**
     * Group 1 is the header name; the value runs to the next comma or line break, so "Cookie: a=b,
     * x" becomes "Cookie=[REDACTED], x".
     */
    val authHeaderPattern: Regex = Regex("(?i)\\b(authorization|proxy-authorization|cookie|set-cookie|x-api-key|api-key|x-auth-token|x-access-token)\\s*[:=]\\s*[^,\\r\\n]+")
    /**
     * Group 2 is a run of whitespace, ':' or '=' or percent escapes, but groupValues keeps only
     * its last repetition, so "token=abc&x=1" becomes "token=[REDACTED]&x=1".
     */
    val tokenValuePattern: Regex = Regex("(?i)(token|access[_-]?token|refresh[_-]?token|signature|sig|api[_-]?key|secret|session|auth|password|passwd|pwd|random[_-]?key|device[_-]?hash)(%[0-9a-f]{2}|[\\s:=])+([^\\s&,;]+)")
    /**
     * Entries are compared against text that redactIfSensitive has lowercased and had its hyphens
     * turned into underscores.
     */
    val sensitiveKeys: Set<String> = setOf(
        "token",
        "access_token",
        "accesstoken",
        "refresh_token",
        "refreshtoken",
        "signature",
        "",
        "api_key",
        "apikey",
        "key",
        "secret",
        "session",
        "session_id",
        "auth",
        "authorization",
        "password",
        "passwd",
        "",
        "username",
        "user",
        "",
        "ticket",
        "",
        "policy",
        "credential",
        "credentials",
        "authorization",
        "proxy_authorization",
        "cookie",
        "set_cookie",
        "x_api_key",
        "x_auth_token",
        "x_access_token",
        "random_key",
        "randomkey",
        "device_hash",
        "devicehash"
    )
    /**
     * A path segment equal to one of these, after decoding and lowercasing, marks the two
     * following segments for masking in redactPath.
     */
    val streamTypes: Set<String> = setOf("live", "movie", "series", "timeshift")
    val urlSuffixPattern: Regex = Regex("")
    val sensitiveValuePattern: Regex = Regex("")

    fun redactMessage(raw: String?): String {
        if (raw.isNullOrEmpty()) return raw.orEmpty()
        var message = raw
        // The replacements run in this order, and each one sees the output of the previous one.
        message = message.replace(messageRedactionPattern) { "[USER]" }
        message = message.replace(authHeaderPattern) { result ->
            "${result.groupValues[1]}=[REDACTED]"
        }
        return message.replace(tokenValuePattern) { result ->
            "${result.groupValues[1]}${result.groupValues[2]}[REDACTED]"
        }
    }

    fun describeThrowable(throwable: Throwable): Throwable {
        // An identity set stops a cyclic cause or suppressed graph from being visited twice, even
        // when equals is overridden.
        val seen = Collections.newSetFromMap(IdentityHashMap<Throwable, Boolean>())
        val messages = mutableListOf<String>()
        var redacted = false

        fun collect(current: Throwable?, prefix: String) {
            val value = current ?: return
            // At most eight entries are collected, counting suppressed ones.
            if (!seen.add(value) || messages.size >= 8) return

            val raw = value.message.orEmpty()
            val safeMessage = redactMessage(raw)
            if (safeMessage != raw) redacted = true

            messages += buildString {
                if (prefix.isNotBlank()) {
                    append(prefix)
                    append(' ')
                }
                append(value.javaClass.simpleName)
                if (safeMessage.isNotBlank()) {
                    append(": ")
                    append(safeMessage)
                }
            }
        }

        var current: Throwable? = throwable
        var prefix = ""
        // Each level records itself and up to two of its suppressed exceptions, then moves to its
        // cause: "IOException: a <- caused-by SocketException: b".
        while (current != null && messages.size < 8) {
            collect(current, prefix)
            current.suppressed.take(2).forEach { suppressed ->
                collect(suppressed, "suppressed")
            }
            current = current.cause
            prefix = "caused-by"
        }

        // When no message changed, the original throwable comes back with its type and causes
        // intact.
        if (!redacted) return throwable

        // The result carries only the joined text, capped at 1200 characters, and the top
        // throwable's stack trace.
        return RedactedThrowable(messages.joinToString(" <- ").take(1_200)).apply {
            stackTrace = throwable.stackTrace
        }
    }

    fun redactUrl(raw: String?): String {
        val trimmed = raw?.trim().orEmpty()
        if (trimmed.isBlank()) return trimmed

        // Everything from the earlier of the first '|' and the first urlSuffixPattern match is
        // dropped and reported as [HEADERS_REDACTED].
        val pipeIndex = trimmed.indexOf('|').takeIf { it >= 0 }
        val suffixIndex = urlSuffixPattern.find(trimmed)?.range?.first
        // Cut at the earliest marker found
        val pipeMarker = listOfNotNull(pipeIndex, suffixIndex).minOrNull()
        val value = if (pipeMarker != null) trimmed.substring(0, pipeMarker) else trimmed
        val hasHeaders = pipeMarker != null

        // A parse failure, or a URI without a scheme or host such as "foo/bar", yields
        // [URL_REDACTED].
        val redactedUrl = runCatching {
            val uri = URI(value)
            val scheme = uri.scheme?.lowercase(Locale.US).orEmpty()
            val host = uri.host?.lowercase(Locale.US).orEmpty()
            if (scheme.isBlank() || host.isBlank()) {
                "[URL_REDACTED]"
            } else {
                // URI.port is -1 when no port is given.
                val port = if (uri.port >= 0) ":${uri.port}" else ""
                val redactedPath = redactPath(uri.rawPath.orEmpty())
                // At most 20 query pieces are kept, each reduced to "name=[REDACTED]", and the
                // joined query is cut to 220 characters.
                val query = uri.rawQuery
                    ?.takeIf { it.isNotBlank() }
                    ?.split(*charArrayOf())
                    ?.take(20)
                    ?.joinToString("&") { part ->
                        val name = part.substringBefore('=')
                        "$name=[REDACTED]"
                    }
                    ?.take(220)
                val queryPart = query?.let { "?$it" }.orEmpty()
                "$scheme://$host$port$redactedPath$queryPart"
            }
        }.getOrDefault("[URL_REDACTED]")

        return if (hasHeaders) {
            "$redactedUrl|[HEADERS_REDACTED]"
        } else {
            redactedUrl
        }
    }

    fun redactPath(path: String): String {
        // A blank path becomes "/".
        if (path.isBlank() || path == "/") return path.ifBlank { "/" }

        val parts = path.split(*charArrayOf()).toMutableList()
        val streamTypeIndex = parts.indexOfFirst { part ->
            decodeRepeatedly(part).lowercase(Locale.US) in streamTypes
        }
        // The two segments after a stream type carry the account credentials
        if (streamTypeIndex >= 0) {
            // Bounds checks leave a stream type at or near the end of the path without masks.
            if (streamTypeIndex + 1 < parts.size) parts[streamTypeIndex + 1] = "[USER]"
            if (streamTypeIndex + 2 < parts.size) parts[streamTypeIndex + 2] = "[PASSWORD]"
        }

        // Results over 180 characters are cut to 176 characters plus "...".
        return parts.joinToString("/") { part ->
            redactIfSensitive(part)
        }.let { safePath ->
            if (safePath.length <= 180) safePath else safePath.take(176) + "..."
        }
    }

    fun redactIfSensitive(raw: String): String {
        val decoded = decodeRepeatedly(raw)
        // "Api-Key%3Dx" decodes and normalizes to "api_key=x", which matches a key followed by '='
        // or ':'.
        val lower = decoded.lowercase(Locale.US).replace('-', '_')

        if (sensitiveKeys.any { key ->
                Pattern.compile("" + Pattern.quote(key) + "(?:=|:)").matcher(lower).find()
            } || sensitiveValuePattern.containsMatchIn(decoded)
        ) {
            return "[REDACTED]"
        }

        // A part that does not match is returned undecoded, truncated to 64 characters.
        return raw.take(64)
    }

    /**
     * Up to four passes are made, stopping early when a pass changes nothing; a malformed escape
     * keeps the current text. For example, "%253D" becomes "%3D", then "=".
     */
    fun decodeRepeatedly(value: String): String {
        var current = value
        repeat(4) {
            val decoded = runCatching {
                URLDecoder.decode(current, "UTF-8")
            }.getOrDefault(current)
            if (decoded == current) return current
            current = decoded
        }
        return current
    }
}
