/*
 * Classifies stream URLs by container extension, derives HLS and TS variants for Xtream-style live
 * paths, and orders candidates by channel preference. filterByPreference ties these together: it
 * classifies each candidate, checks whether a variant can be derived, drops those an exclusive
 * preference rules out, then sorts the rest.
 */
package com.zenvaria.tv.data.repository

import java.net.URI
import java.util.Locale
import kotlin.text.Regex

object StreamUrls {
    private val xtreamPath = Regex(
        """^/live/[^/]+/[^/]+/[0-9]{1,12}\.(ts|m3u8)$""",
        RegexOption.IGNORE_CASE
    )

    fun classifyStreamKind(rawUrl: String): StreamFormat {
        // A URL that fails to parse yields an empty path and so classifies as UNKNOWN; a query
        // string never affects the result.
        val path = runCatching { URI(rawUrl.trim()).rawPath.orEmpty() }.getOrDefault("")
        val lower = path.lowercase(Locale.US)
        return when {
            lower.endsWith(".m3u8") -> StreamFormat.HLS
            lower.endsWith(".ts") -> StreamFormat.TS
            else -> StreamFormat.UNKNOWN
        }
    }

    fun toAlternateUrls(rawUrl: String): StremioLiveXtreamRoutes? {
        val url = rawUrl.trim()
        val uri = runCatching { URI(url) }.getOrNull() ?: return null
        if (uri.scheme?.lowercase(Locale.US) !in listOf("http", "https")) return null
        // A query or fragment would follow the extension, so trimming the end of the string would
        // cut the wrong characters.
        if (uri.host.isNullOrBlank() || uri.userInfo != null || uri.rawQuery != null || uri.rawFragment != null) return null
        val path = uri.rawPath.orEmpty()
        val match = xtreamPath.find(path) ?: return null
        val suffix = match.groups[1]?.value ?: return null
        // Same stream URL with only the container extension swapped
        val base = url.dropLast(suffix.length)
        return StremioLiveXtreamRoutes(
            hls = "${base}m3u8",
            ts = "${base}ts"
        )
    }

    fun filterByPreference(
        candidates: List<LiveStreamCandidate>,
        preference: ChannelFilter
    ): List<LiveStreamCandidate> {
        val preferred = if (preference == ChannelFilter.PREFER_TS || preference == ChannelFilter.TS_ONLY) {
            StreamFormat.TS
        } else {
            StreamFormat.HLS
        }
        return candidates.filter { candidate ->
            val kind = classifyStreamKind(candidate.url)
            val hasFallback = toAlternateUrls(candidate.url) != null
            when (preference) {
                // A TS URL survives HLS_ONLY only when an HLS variant can be derived from it, and
                // UNKNOWN URLs always pass; TS_ONLY mirrors this.
                ChannelFilter.HLS_ONLY -> kind != StreamFormat.TS || hasFallback
                ChannelFilter.TS_ONLY -> kind != StreamFormat.HLS || hasFallback
                else -> true
            }
        }.withIndex()
            .sortedWith(IndexedCandidateComparator(DesiredSourceComparator(preferred)))
            .map { it.value }
    }

    fun isExclusivePreference(preference: ChannelFilter): Boolean =
        preference == ChannelFilter.HLS_ONLY || preference == ChannelFilter.TS_ONLY
}
