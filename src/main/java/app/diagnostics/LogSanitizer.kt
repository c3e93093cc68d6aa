/*
 * Scrubs diagnostic text, throwables, stack traces and nested metadata maps before they are
 * logged, and maps free-form tags and levels onto fixed names. Every text path ends in
 * sanitizeText. It first caps the raw input near the requested length, then runs a fixed chain of
 * regex replacements, then cuts the result to the final length. sanitizeMetadata walks maps and
 * lists recursively through sanitizeMap and sanitizeValue. Along the way it redacts whole values
 * whose keys look sensitive and limits nesting depth, entry count and list size.
 */
package app.diagnostics

import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException
import kotlin.math.max

object LogSanitizer {

    /**
     * Placeholder strings plus the category and level names; the category names also serve as
     * substrings that categorizeTag looks for.
     */
    private object Defaults {
        const val MAX_LOG_STACKTRACE_LENGTH = 64 * 1024
        /**
         * Marker key added to a metadata map when entries were dropped or nesting went too deep.
         */
        const val KEY = "_truncated"
        const val REDACTED = "[REDACTED]"
        const val TRUNCATED = "[CORTADO]"
        const val URL = "[URL]"
        const val MAGNET = "[MAGNET]"
        const val TOKEN = "[TOKEN]"
        const val BEARER_TOKEN = "Bearer [TOKEN]"
        const val HOST = "[HOST]"
        const val IP = "[IP]"
        const val ENCRYPTED = "[ENCRYPTED]"
        const val EMAIL = "[EMAIL]"
        const val HEX_REPLACEMENT = "[HEX]"
        const val REPLACEMENT = "_"
        const val FALLBACK = "metadata"
        const val INFO = "info"
        const val WARNING = "warning"
        const val FATAL = "fatal"
        const val ERROR = "error"
        const val AUTH = "auth"
        const val NETWORK = "network"
        const val PLAYER = "player"
        const val IPTV = "iptv"
        const val SYNC = "sync"
        const val CAST = "cast"
        const val UI = "ui"
        const val WORKER = "worker"
        const val STORAGE = "storage"
        const val APP = "app"
    }

    /**
     * Null in gives null. A null or blank message falls back to the class name, so the failure
     * type is still logged. For UnknownHostException, matches of
     * NetworkErrorSanitizer.hostnamePattern also become [HOST] before the shared text pass.
     */
    fun sanitizeThrowable(throwable: Throwable?, maxLength: Int): String? {
        if (throwable == null) return null
        val message = throwable.message?.ifBlank { null }
        val redactedMessage = when {
            message == null -> throwable.javaClass.name
            throwable is UnknownHostException -> NetworkErrorSanitizer.sanitize(
                message
            ).replace(NetworkErrorSanitizer.hostnamePattern, Defaults.HOST)
            else -> message
        }
        return sanitizeText(redactedMessage, maxLength)
    }

    fun sanitizeText(value: String?, maxLength: Int): String? {
        if (value.isNullOrBlank()) return null
        val limit = maxLength.coerceAtLeast(0).toLong()
        // The pre-cap bounds regex work while leaving room for replacements that shorten the text:
        // limit 1000 gives 1000 + max(4096, 3000) = 5096, and limit 10000 gives 10000 + 30000 =
        // 40000.
        val hardLimit = limit + max(4096L, limit * 3)
        val bounded = if (value.length <= hardLimit) {
            value
        } else {
            // The cut backs off one char when the last kept char is a high surrogate, so the
            // prefix never ends in half a pair.
            value
                .substring(0, hardLimit.toInt().let { end ->
                    if (Character.isHighSurrogate(value[end - 1])) end - 1 else end
                })
                .let { prefix ->
                    // Drop a long token-like tail that was cut in the middle
                    var end = prefix.length
                    // Trailing letters, digits and token punctuation are counted back from the
                    // cut. With 20 such chars, 20 >= 16, so they are dropped and the marker is
                    // appended. A cut secret might be too short for the later patterns to catch.
                    while (end > 0) {
                        val ch = prefix[end - 1]
                        if (ch in 'A'..'Z' || ch in 'a'..'z' || ch in '0'..'9' || ch in "._~+/=%:-") {
                            end--
                        } else {
                            break
                        }
                    }
                    if (prefix.length - end >= 16) prefix.substring(0, end) + Defaults.TRUNCATED
                    else prefix
                }
        }
        // Order matters. URLs and magnet links go first, so hosts, IPs and tokens inside them
        // become a single placeholder. The key=value rules keep the key name in group 1 and
        // replace only the value, e.g. password: hunter22 becomes password=[TOKEN].
        val sanitized = bounded
            .let {
                // The addon rewrite runs only when the text mentions addon in any case; otherwise
                // that regex is skipped.
                if (it.contains("addon", ignoreCase = true)) {
                    it.replace(
                        ErrorSanitizer.addonReferencePattern,
                        ProcessDiagnostics::sanitizeAddonLabel
                    )
                } else it
            }
            .replace(URL_PATTERN, Defaults.URL)
            .replace(MAGNET_PATTERN, Defaults.MAGNET)
            .replace(JWT_PATTERN, Defaults.TOKEN)
            .replace(BEARER_PATTERN, Defaults.BEARER_TOKEN)
            .replace(SECRET_ASSIGNMENT_PATTERN) { match ->
                "${match.groupValues[1]}=${Defaults.TOKEN}"
            }
            .replace(RANDOM_KEY_PATTERN) { match ->
                "${match.groupValues[1]}=${Defaults.TOKEN}"
            }
            .replace(ENCRYPTED_PATTERN, Defaults.ENCRYPTED)
            .let(NetworkErrorSanitizer::sanitize)
            .replace(IP_PATTERN, Defaults.IP)
            .replace(EMAIL_PATTERN) { match ->
                val atIndex = match.value.lastIndexOf('@')
                if (atIndex <= 0) Defaults.EMAIL
                else "${match.value.first()}***${match.value.substring(atIndex)}"
            }
            .replace(HEX_PATTERN) {
                // This step runs last, so any run of 32 or more hex chars still left becomes
                // [HEX]. The pattern has no word boundaries, so it also matches inside longer
                // words.
                Defaults.HEX_REPLACEMENT
            }
            .take(maxLength)
        // The result is at most maxLength chars. Because the cut comes after replacement, a
        // placeholder near the end can be clipped.
        return sanitized
    }

    /**
     * The trace is printed into a buffer, then sanitized and capped at 65,536 chars.
     */
    fun stackTraceToString(throwable: Throwable?): String? = throwable?.let {
        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        it.printStackTrace(printWriter)
        printWriter.flush()
        sanitizeText(writer.toString(), Defaults.MAX_LOG_STACKTRACE_LENGTH)
    }

    /**
     * At the top level, depth is 0, with up to 80 entries and 1000 chars per string. Addon
     * redaction stays off until a key mentions addon.
     */
    fun sanitizeMetadata(metadata: Map<String, Any?>, maxValues: Int = 80, maxLength: Int = 1000): Map<String, Any?> = sanitizeMap(metadata, 0, maxValues, maxLength, redactAllAddonSources = false)

    private fun sanitizeMap(
        input: Map<*, *>,
        depth: Int,
        maxValues: Int,
        maxLength: Int,
        redactAllAddonSources: Boolean
    ): Map<String, Any?> {
        // A map four levels down collapses to just {_truncated=true}.
        if (depth >= 4) return mapOf(Defaults.KEY to true)
        val output = linkedMapOf<String, Any?>()
        // Two raw keys that differ only in unsafe chars collapse to one sanitized key, and the
        // later value wins.
        input.entries.take(maxValues).forEach { (rawKey, rawValue) ->
            val key = sanitizeKey(rawKey as String, 80, Defaults.FALLBACK)
            val normalized = key.lowercase()
            // Keys are matched as lowercase substrings, so access_token and userPassword are
            // redacted. Exact SESSION_KEYS names such as session_id are exempt, but session_token
            // is still redacted.
            val isSensitive = normalized !in SESSION_KEYS && SENSITIVE_KEYS.any { sensitive ->
                normalized.contains(sensitive)
            }
            // Once a key mentions addon, the flag carries down to every nested value beneath it.
            output[key] = when {
                isSensitive -> Defaults.REDACTED
                else -> sanitizeValue(
                    rawValue,
                    depth,
                    maxLength,
                    redactAllAddonSources || key.contains("addon", ignoreCase = true)
                )
            }
        }
        if (input.size > maxValues) output[Defaults.KEY] = true
        return output
    }

    /**
     * Numbers and booleans pass through unchanged. Strings, and other objects via toString, go to
     * either the addon redactor or sanitizeText. Nested maps get string keys and a fresh limit of
     * 80 entries. Iterables keep 50 items, and each item counts one level deeper.
     */
    private fun sanitizeValue(
        value: Any?,
        depth: Int,
        maxLength: Int,
        redactAllAddonSources: Boolean
    ): Any? = when (value) {
        null -> null
        is String ->
            if (redactAllAddonSources) ErrorSanitizer.redactAddonReferences(value)
            else sanitizeText(value, maxLength)
        is Number -> value
        is Boolean -> value
        is Map<*, *> -> sanitizeMap(
            value.entries.associateBy({ it.key.toString() }, { it.value }),
            depth + 1,
            80,
            maxLength,
            redactAllAddonSources
        )
        is Iterable<*> -> value.take(50).map { item ->
            sanitizeValue(item, depth + 1, maxLength, redactAllAddonSources)
        }
        else ->
            if (redactAllAddonSources) ErrorSanitizer.redactAddonReferences(value.toString())
            else sanitizeText(value.toString(), maxLength)
    }

    /**
     * Each char other than a letter, digit, underscore, dot or hyphen becomes an underscore before
     * the cut, so "user id!" becomes "user_id_". A null or empty result falls back.
     */
    fun sanitizeKey(key: String?, maxLength: Int, fallback: String): String =
        key?.replace(UNSAFE_CHARS_PATTERN, Defaults.REPLACEMENT)?.take(maxLength)?.takeIf {
            it.isNotBlank()
        } ?: fallback

    /**
     * The first matching branch wins: auth_api is auth, not network, and buildconfig becomes ui
     * through the substring "ui". A null or unmatched tag becomes app.
     */
    fun categorizeTag(tag: String?): String {
        val value = tag.orEmpty().lowercase()
        return when {
            value.contains(Defaults.AUTH) || value.contains("login") || value.contains("token") -> Defaults.AUTH
            value.contains(Defaults.NETWORK) || value.contains("http") || value.contains("api") || value.contains(
                "primehub"
            ) -> Defaults.NETWORK

            value.contains(Defaults.PLAYER) || value.contains("playback") || value.contains("exo") || value.contains(
                "media3"
            ) -> Defaults.PLAYER

            value.contains(Defaults.IPTV) || value.contains("epg") || value.contains("playlist") || value.contains(
                "catchup"
            ) -> Defaults.IPTV

            value.contains(Defaults.SYNC) || value.contains("watchlist") || value.contains("history") || value.contains(
                "cloud"
            ) -> Defaults.SYNC

            value.contains(Defaults.CAST) || value.contains("chromecast") -> Defaults.CAST
            value.contains("compose") || value.contains(Defaults.UI) || value.contains("screen") -> Defaults.UI
            value.contains(Defaults.WORKER) || value.contains("workmanager") -> Defaults.WORKER
            value.contains(Defaults.STORAGE) || value.contains("datastore") || value.contains("cache") || value.contains(
                "file"
            ) -> Defaults.STORAGE

            else -> Defaults.APP
        }
    }

    /**
     * Input is lowercased and trimmed, so " Warning " gives warning. Null, debug or warn all give
     * error.
     */
    fun normalizeLevel(level: String?): String =
        when (level?.lowercase()?.trim()) {
            Defaults.INFO -> Defaults.INFO
            Defaults.WARNING -> Defaults.WARNING
            Defaults.FATAL -> Defaults.FATAL
            else -> Defaults.ERROR
        }

    private val EMAIL_PATTERN =
        Regex("[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}")
    private val URL_PATTERN =
        Regex("""\b(?:https?|wss?|ftp|file|content)://[^\s"'<>]+""", RegexOption.IGNORE_CASE)
    private val MAGNET_PATTERN =
        Regex("""\bmagnet:\?[^\s"'<>]+""", RegexOption.IGNORE_CASE)
    /**
     * Three dot-joined segments, each of 16 or more URL-safe chars.
     */
    private val JWT_PATTERN =
        Regex("""\b[A-Za-z0-9_-]{16,}\.[A-Za-z0-9_-]{16,}\.[A-Za-z0-9_-]{16,}\b""")
    private val IP_PATTERN =
        Regex("""\b(?:\d{1,3}\.){3}\d{1,3}\b""")
    private val BEARER_PATTERN =
        Regex("""\bBearer\s+[A-Za-z0-9._\-+/=]{12,}\b""", RegexOption.IGNORE_CASE)
    private val SECRET_ASSIGNMENT_PATTERN =
        Regex(
            """\b(token|jwt|bearer|api[_-]?key|secret|authorization|password|passwd|pwd)\b["':\s=]+[A-Za-z0-9._\-+/=]{4,}""",
            RegexOption.IGNORE_CASE
        )
    /**
     * The value runs until whitespace, a comma, semicolon, brace or double quote, so it accepts
     * more chars than the secret rule does.
     */
    private val RANDOM_KEY_PATTERN =
        Regex(
            """\b(random[_-]?key|device[_-]?hash)\b["':\s=]+[^\s,;}"]+""",
            RegexOption.IGNORE_CASE
        )
    private val ENCRYPTED_PATTERN =
        Regex("""enc:v1:[A-Za-z0-9+/=:_-]+""")
    private val HEX_PATTERN =
        Regex("""[a-fA-F0-9]{32,}""")
    private val UNSAFE_CHARS_PATTERN =
        Regex("""[^A-Za-z0-9_.-]""")
    /**
     * Checked as substrings of each lowercased key in sanitizeMap.
     */
    private val SENSITIVE_KEYS = listOf(
        "token",
        "jwt",
        "bearer",
        "secret",
        "password",
        "passwd",
        "pwd",
        "authorization",
        "cookie",
        "session",
        "username",
        "login",
        "random_key",
        "randomkey",
        "device_hash",
        "devicehash",
        "encrypted"
    )
    /**
     * Exact lowercased keys that stay unredacted despite containing session.
     */
    private val SESSION_KEYS = setOf(
        "previous_session_duration_ms",
        "session_id",
        "current_session_id"
    )
}
