/*
 * Decides whether stream URLs are accepted or directly playable. refusalReason runs its checks in
 * a fixed order and returns the first refusal code that applies, or null. The checks are scheme,
 * host, side-effect host markers, embedded credentials and then signed-query markers.
 * hasCredentialsInUrl is shared with isDirectPlayable, so changing its rules affects both.
 */
package com.zenvaria.tv.data.repository

import app.playback2.StreamUtils
import com.zenvaria.tv.data.model.Stream2

object StreamUrlPolicy {
    /**
     * These markers are matched as substrings anywhere in the lowercased URL, not only in the
     * query.
     */
    private val SIGNED_URL_QUERY_MARKERS = listOf("token=", "expires=", "signature=", "sig=", "exp=", "auth=")
    private val HARMLESS_HEADERS = setOf("user-agent", "accept", "accept-language", "accept-encoding", "referer", "origin")
    /**
     * Matches paths such as /movie/a/b/123.mkv, which have a kind, two segments, a numeric id and
     * an optional extension of 2 to 5 characters.
     */
    private val LIST_STREAM_PATH_PATTERN =
        Regex("""^/(?:movie|series|live|timeshift)/[^/]+/[^/]+/\d+(?:\.[a-z0-9]{2,5})?$""", RegexOption.IGNORE_CASE)
    private val LIST_SOURCE_TYPES = setOf("list")

    const val REFUSAL_CREDENTIALS = "conta_no_endereco"
    const val REFUSAL_ADDRESS = "endereco"
    const val REFUSAL_SIGNED = "assinado"
    const val REFUSAL_HEADERS = "cabecalho"
    const val REFUSAL_DOWNLOAD_SERVICE = "servico_de_download"

    /** null = aceita; string = motivo da recusa. */
    fun refusalReason(
        url: String,
        sideEffectHostMarkers: Set<String>,
        allowSignedQuery: Boolean,
    ): String? {
        if (!url.startsWith("http://", true) && !url.startsWith("https://", true)) return REFUSAL_ADDRESS
        val host = runCatching { java.net.URI(url).host?.lowercase() }.getOrNull().orEmpty().removePrefix("www.")
        if (host.isBlank()) return REFUSAL_ADDRESS
        if (sideEffectHostMarkers.any { host.contains(it) }) return REFUSAL_DOWNLOAD_SERVICE
        if (hasCredentialsInUrl(url)) return REFUSAL_CREDENTIALS
        // Allowing signed queries skips only the signed-marker check; the credential check above
        // still applies.
        if (allowSignedQuery) return null
        val lower = url.lowercase()
        if (SIGNED_URL_QUERY_MARKERS.any { it in lower }) return REFUSAL_SIGNED
        return null
    }

    fun hasCredentialsInUrl(url: String): Boolean {
        // A URL that cannot be parsed counts as carrying credentials, so it is refused.
        val uri = runCatching { java.net.URI(url) }.getOrNull() ?: return true
        if (!uri.rawUserInfo.isNullOrBlank()) return true
        // List-style stream paths carry the account in their path segments.
        val pathParts = uri.rawPath.orEmpty().matches(LIST_STREAM_PATH_PATTERN)
        if (pathParts) return true
        val q = uri.rawQuery.orEmpty().lowercase()
        return q.contains("username=") && q.contains("password=")
    }

    fun hasOnlyHarmlessHeaders(headers: LinkedHashMap<String, String>, extra: Map<*, *>): Boolean {
        // Any entry in extra fails the check, whatever the header keys are. Keys are trimmed and
        // lowercased before the allow-list lookup.
        if (extra.isNotEmpty()) return false
        return headers.keys.all { it.trim().lowercase() in HARMLESS_HEADERS }
    }

    fun isDirectPlayable(stream: Stream2): Boolean {
        val url = stream.url?.trim().orEmpty()
        if (!url.startsWith("http://", ignoreCase = true) &&
            !url.startsWith("https://", ignoreCase = true)
        ) {
            return false
        }
        if (StreamUtils.getSourceType(stream) in LIST_SOURCE_TYPES) return false
        if (hasCredentialsInUrl(url)) return false
        return true
    }
}
