package com.zenvaria.tv.data.repository

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okio.ByteString.Companion.decodeBase64
import java.util.Locale

object XtreamUrlNormalizer {

    private const val MAX_INPUT_CHARS = 16_384
    private const val MAX_LOGO_URL_CHARS = 4096

    private val BASE64_CANDIDATE = Regex("^[A-Za-z0-9+/=_-]{16,}$")
    private val WHITESPACE = Regex("\\s+")
    // Playlist source descriptors are passed through unchanged.
    private val SOURCE_DESCRIPTOR_MARKER =
        Regex("^primehub://source-descriptor/(?:playlist|addon)/[A-Za-z0-9._%:-]{1,240}$")

    /**
     * Xtream panel endpoint paths. A path that already ends in one of these has it removed
     * before the endpoint for the requested source kind is appended.
     */
    private val XTREAM_ENDPOINT_SUFFIXES = listOf("/get.php", "/player_api.php", "/xmltv.php")

    private val USERNAME_KEYS = setOf("username", "user", "uname")
    private val PASSWORD_KEYS = setOf("password", "pass", "pwd")

    fun normalizePlaylistSource(raw: String): String =
        normalizeInput(raw, SourceKind.PLAYLIST, allowBase64 = true)

    fun normalizeEpgSource(raw: String): String =
        normalizeInput(raw, SourceKind.EPG, allowBase64 = true)

    fun resolveStreamUrl(entryUrl: String?, baseServerUrl: String?): String? {
        val trimmed = entryUrl?.trim().orEmpty()
        // Blank or oversized input, control characters, and any line break or tab give null.
        if (trimmed.isBlank() || trimmed.length > MAX_LOGO_URL_CHARS) return null
        if (hasControlChars(trimmed) || hasLineBreak(trimmed)) return null

        // An absolute http/https URL is used as is.
        parseServerUrl(trimmed)?.let { absolute ->
            return absolute.toString()
        }

        // Otherwise resolve it against the server URL, keeping only http/https results.
        val base = baseServerUrl?.trim().orEmpty()
        if (base.isBlank()) return null
        return parseServerUrl(base)?.resolve(trimmed)
            ?.takeIf { it.scheme == "http" || it.scheme == "https" }
            ?.toString()
    }

    private fun normalizeInput(raw: String, kind: SourceKind, allowBase64: Boolean): String {
        val trimmed = raw.trim()
        if (trimmed.isBlank()) return ""
        // Oversized input or control characters give the same empty result as blank input.
        if (trimmed.length > MAX_INPUT_CHARS || hasControlChars(trimmed)) return ""

        if (kind == SourceKind.PLAYLIST && SOURCE_DESCRIPTOR_MARKER.matches(trimmed)) {
            return trimmed
        }

        // The recursive call turns Base64 off, so decoding happens at most once. If the decoded
        // text normalizes to blank, the original text goes on through the URL and triplet checks
        // below.
        if (allowBase64 && BASE64_CANDIDATE.matches(trimmed)) {
            // Base64 input is decoded once; the decoded text is normalized without decoding again.
            runCatching { trimmed.decodeBase64()?.utf8() }.getOrNull()
                ?.takeIf { it.length <= MAX_INPUT_CHARS && !hasControlChars(it) }
                ?.let { decoded ->
                    val normalizedDecoded = normalizeInput(decoded, kind, allowBase64 = false)
                    if (normalizedDecoded.isNotBlank()) return normalizedDecoded
                }
        }

        // A single-line URL is kept; with credentials on a panel endpoint it is rebuilt
        // as an Xtream URL for the requested source kind.
        if (!hasLineBreak(trimmed)) {
            val singleLineUrl = parseServerUrl(trimmed)
            if (singleLineUrl != null) {
                val username = findCredential(singleLineUrl, USERNAME_KEYS).orEmpty()
                val password = findCredential(singleLineUrl, PASSWORD_KEYS).orEmpty()
                // Both credentials are needed to rebuild the URL. Otherwise the URL is kept
                // without rebuilding.
                return if (username.isNotBlank() && password.isNotBlank()) {
                    val path = singleLineUrl.encodedPath.lowercase(Locale.US)
                    when {
                        path.endsWith("/get.php") || path.endsWith("/player_api.php") ||
                            path.endsWith("/xmltv.php") ->
                            buildXtreamUrl(singleLineUrl, username, password, kind)
                        else -> singleLineUrl.toString()
                    }
                } else {
                    singleLineUrl.toString()
                }
            }
        }

        // Otherwise expect host, username and password on three lines or separated by whitespace.
        val parts = trimmed.lines()
            .map { it.trim() }
            .filter { it.isNotBlank() }

        // Three non-blank lines come first. Otherwise exactly three whitespace-separated tokens
        // are needed, e.g. "host.tv:8080 alice secret". Any other count gives an empty result.
        val triplet = when {
            parts.size == 3 -> XtreamTriplet(parts[0], parts[1], parts[2])
            else -> {
                val whitespaceParts = trimmed.split(WHITESPACE)
                    .map { it.trim() }
                    .filter { it.isNotBlank() }
                if (whitespaceParts.size == 3) {
                    XtreamTriplet(
                        host = whitespaceParts[0],
                        username = whitespaceParts[1],
                        password = whitespaceParts[2]
                    )
                } else {
                    null
                }
            }
        }

        if (triplet != null && triplet.username.isNotBlank() && triplet.password.isNotBlank()) {
            val hostPart = triplet.host.trim().trimEnd('/')
            val normalizedHost = hostPart.lowercase(Locale.US)
            val prefixes = listOf("xtream://", "xstream://", "xtreamcodes://", "xc://")
            val schemePrefix = prefixes.firstOrNull { normalizedHost.startsWith(it) }
            val cleanedHost = if (schemePrefix != null) {
                hostPart.substring(schemePrefix.length)
            } else {
                hostPart
            }
            if (cleanedHost.isBlank()) return ""

            // A host without a scheme defaults to http.
            val base = if (!cleanedHost.startsWith("http://", true) &&
                !cleanedHost.startsWith("https://", true)
            ) {
                "http://$cleanedHost"
            } else {
                cleanedHost
            }

            val parsed = parseServerUrl(base) ?: return ""
            return buildXtreamUrl(parsed, triplet.username, triplet.password, kind)
        }

        return ""
    }

    private fun buildXtreamUrl(
        base: HttpUrl,
        username: String,
        password: String,
        kind: SourceKind
    ): String {
        val endpoint = if (kind == SourceKind.PLAYLIST) "get.php" else "xmltv.php"
        // Remove an endpoint the path already ends with, so it isn't appended twice.
        var basePath = base.encodedPath.trimEnd('/')
        // At most one endpoint is removed: "/panel/get.php" becomes "/panel", then
        // "/panel/xmltv.php" for an EPG source.
        for (suffix in XTREAM_ENDPOINT_SUFFIXES) {
            if (basePath.endsWith(suffix, ignoreCase = true)) {
                basePath = basePath.dropLast(suffix.length)
                break
            }
        }
        val builder = base.newBuilder()
        // A blank base path puts the endpoint at the root, e.g. "/get.php".
        builder.encodedPath("${if (basePath.isBlank()) "" else basePath}/$endpoint")
        builder.query(null)
        builder.addQueryParameter("username", username.trim())
        builder.addQueryParameter("password", password.trim())
        // Only playlist URLs carry the type and output parameters.
        if (kind == SourceKind.PLAYLIST) {
            builder.addQueryParameter("type", "m3u_plus")
            builder.addQueryParameter("output", outputFormat(base.queryParameter("output")))
        }
        builder.fragment(null)
        return builder.build().toString()
    }

    // Accepts only an http/https URL with a non-blank authority, a host and a valid port.
    private fun parseServerUrl(input: String): HttpUrl? {
        val schemeEnd = input.indexOf("://")
        if (schemeEnd < 0) return null

        val authorityEnd = input.substring(schemeEnd + 3)
            .substringBefore('/')
            .substringBefore('?')
            .substringBefore('#')
        if (authorityEnd.isBlank()) return null

        val parsed = try {
            input.toHttpUrl()
        } catch (e: IllegalArgumentException) {
            return null
        }

        if ((parsed.scheme == "http" || parsed.scheme == "https") &&
            !parsed.host.isBlank() &&
            parsed.port in 1..65535
        ) {
            return parsed
        }

        return null
    }

    private fun findCredential(url: HttpUrl, keys: Set<String>): String? {
        // Keys are matched ignoring case. Only the first matching name is tried, and a blank or
        // missing value gives null.
        return url.queryParameterNames.firstOrNull { keys.contains(it.lowercase(Locale.US)) }
            ?.let { key -> url.queryParameter(key) }
            ?.trim()
            ?.takeIf { it.isNotBlank() }
    }

    // Tab, CR and LF are not counted here; see hasLineBreak.
    private fun hasControlChars(value: String): Boolean {
        for (ch in value) {
            // These three are left to hasLineBreak, so multi-line triplet input is not rejected
            // here.
            if (ch in setOf('\n', '\r', '\t')) continue

            if (ch.isISOControl()) return true

            // Unicode line and paragraph separators and format characters such as zero-width
            // spaces are rejected.
            when (Character.getType(ch)) {
                Character.LINE_SEPARATOR.toInt(),
                Character.PARAGRAPH_SEPARATOR.toInt(),
                Character.FORMAT.toInt() -> return true
            }
        }

        return false
    }

    /**
     * Tab counts as a break, so input containing one skips the single-line URL path and is split
     * into parts instead.
     */
    private fun hasLineBreak(value: String): Boolean =
        value.any { it == '\n' || it == '\r' || it == '\t' }

    /**
     * The output parameter of a rebuilt Xtream list URL: the one the pasted URL gave (m3u8 or ts,
     * trimmed and lower-cased), else ts, the panels' stream format when none is asked (guess).
     */
    private fun outputFormat(value: String?): String =
        value?.trim()?.lowercase(Locale.US)?.takeIf { it.isNotEmpty() } ?: "ts"
}
