/*
 * Maps a channel's raw stream URL to HLS and TS variants and picks one using a playlist-level
 * ChannelFilter, which a remembered per-channel SourceTag can adjust. parseLiveRoute accepts
 * either a custom live-route URL or a plain http(s) URL. selectUrl returns the raw URL and
 * resolveRemapType returns null when parsing fails.
 */
package app.livetv

import com.zenvaria.tv.data.repository.ChannelFilter
import com.zenvaria.tv.data.repository.PlaylistConfig
import com.zenvaria.tv.data.repository.StreamUrls
import java.net.URI
import java.util.Locale

/**
 * Group 1 captures the ts or m3u8 suffix after a 1 to 240 character id segment and a 1 to 12 digit
 * number; matching ignores case.
 */
val LIVE_ROUTE_PATTERN = Regex(
    "^primehub://live-route/[A-Za-z0-9._%:-]{1,240}/[0-9]{1,12}/(ts|m3u8)$",
    RegexOption.IGNORE_CASE
)

fun ChannelFilter.toStreamFormat(): SourceTag? = when (this) {
    ChannelFilter.AUTO -> null
    ChannelFilter.PREFER_HLS -> SourceTag.HLS
    ChannelFilter.PREFER_TS -> SourceTag.TS
    else -> null
}

fun ChannelFilter.toFallbackFormat(): SourceTag = when (this) {
    ChannelFilter.AUTO -> SourceTag.HLS
    ChannelFilter.PREFER_HLS -> SourceTag.TS
    ChannelFilter.PREFER_TS -> SourceTag.HLS
    else -> SourceTag.TS
}

fun resolveRemapType(
    rawUrl: String,
    preference: ChannelFilter,
    skipRemap: Boolean,
    currentUrl: String?
): SourceTag? {
    // There is no remap when remapping is skipped, the URL is not a route, or the preference is
    // AUTO; a current URL counts as HLS only when it ends in .m3u8, so any other URL counts as TS.
    if (skipRemap) return null
    if (parseLiveRoute(rawUrl) == null) return null
    val remapType = preference.toStreamFormat() ?: return null
    if (currentUrl != null) {
        val currentType = if (currentUrl.trim().endsWith(".m3u8", ignoreCase = true)) {
            SourceTag.HLS
        } else {
            SourceTag.TS
        }
        if (remapType == currentType) return null
    }
    return remapType
}

fun resolvePreference(
    config: PlaylistConfig,
    channelId: String?,
    remembered: Map<String, SourceTag>
): ChannelFilter {
    // The playlist id is the part of the channel id before the first ':'
    val normalizedPlaylistId = channelId?.substringBefore(':')?.takeUnless { it.isBlank() }
    val playlist = config.entries.firstOrNull { it.id == normalizedPlaylistId }
    val defaultFormat = ChannelFilter.parse(playlist?.livePlaybackProtocol)
    val rememberedFormat = channelId?.let { remembered[it] }
    // A remembered HLS turns PREFER_TS into AUTO, and a remembered TS turns AUTO into PREFER_TS;
    // all other defaults stay as they are.
    return when (rememberedFormat) {
        SourceTag.HLS -> if (defaultFormat == ChannelFilter.PREFER_TS) ChannelFilter.AUTO else defaultFormat
        SourceTag.TS -> if (defaultFormat == ChannelFilter.AUTO) ChannelFilter.PREFER_TS else defaultFormat
        null -> defaultFormat
    }
}

fun parseLiveRoute(rawUrl: String): StreamRoutes? {
    val trimmed = rawUrl.trim()
    LIVE_ROUTE_PATTERN.matchEntire(trimmed)?.let { match ->
        val base = trimmed.dropLast(match.groupValues[1].length)
        return StreamRoutes(
            hlsUrl = "${base}m3u8",
            tsUrl = "${base}ts"
        )
    }
    val uri = runCatching { URI(trimmed) }.getOrNull() ?: return null
    if (uri.scheme?.lowercase(Locale.US) !in setOf("http", "https")) return null
    if (uri.host.isNullOrBlank()) return null
    // Plain URLs with user info, a query or a fragment are rejected before
    // StreamUrls.toAlternateUrls is tried.
    if (uri.userInfo != null || uri.rawQuery != null || uri.rawFragment != null) return null
    val alternate = StreamUrls.toAlternateUrls(trimmed) ?: return null
    return StreamRoutes(hlsUrl = alternate.hls, tsUrl = alternate.ts)
}

fun selectUrl(rawUrl: String, preference: ChannelFilter, hasCachedSource: Boolean): String {
    val routes = parseLiveRoute(rawUrl) ?: return rawUrl
    // Without a cached source only the fallback is used, so AUTO gives HLS, PREFER_HLS gives TS
    // and PREFER_TS gives HLS.
    val format = if (hasCachedSource) {
        preference.toStreamFormat() ?: preference.toFallbackFormat()
    } else {
        preference.toFallbackFormat()
    }
    return if (format == SourceTag.HLS) routes.hlsUrl else routes.tsUrl
}
