/*
 * Helpers for live TV playlists and guides: resolving a playlist's protocol type, validating EPG
 * program durations, merging local and remote channel stores, filtering playlists that need
 * descriptor streams, and building live-route URLs. normalizePlaylistType backs
 * resolvePlaylistType, and mergeLimitedStrings caps each list field that mergeChannelSources
 * combines.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.EpgProgram
import java.net.URLEncoder
import java.util.Locale

private val LIVE_TV_ONLY_PREFERENCES = listOf(
    "live_tv_health_v1",
    "live_tv_transport_repairs_v1",
    "live_tv_audio_video_v1"
)

private const val LIVE_TV_OFF_PREFS = "primehub_live_tv_off"
private const val LIVE_TV_OFF_CLEANUP_KEY = "limpeza_feita_v1"
private const val LIVE_TV_REMOTE_SESSION_WAIT_MS = 1_500L
private const val LiveRemainingListRetryMs = 10L * 60 * 1_000L
private const val LiveGuideRetryMs = 10L * 60 * 1_000L
private const val LiveGuideStaleRetryMs = 60L * 60 * 1_000L
private const val LiveDirectAccountRefreshMs = 30L * 60 * 1_000L
private const val LiveDirectRetryWindowMs = 20_000L
private const val PagedFirstPaintChannelWindow = 160
internal const val DESCRIPTOR_SYNC_FAILED_MESSAGE = "Não foi possível falar com o painel agora. O catálogo desta fonte não foi apagado; tente de novo."

internal fun getLiveTvOnlyPreferences(): List<String> = LIVE_TV_ONLY_PREFERENCES

private const val LargeIptvListChannelCount = 10_000

/**
 * A recognized declared protocol wins, then the detected one, else "auto". For example, a blank
 * declared protocol with detected "xtream" gives "xtream".
 */
internal fun Playlist.resolvePlaylistType(): String {
    val declared = normalizePlaylistType(sourceProtocol)
    if (declared != "auto") return declared
    return normalizePlaylistType(detectedSourceProtocol).takeIf { it != "auto" } ?: "auto"
}

// Accepts programs with a sane time range; long ones only when the title marks them as continuous.
internal fun isContinuousProgram(program: EpgProgram): Boolean {
    val start = program.startMs
    val end = program.endMs
    // Blank titles, negative starts and zero-length or reversed ranges are rejected.
    if (program.title.isBlank() || start < 0L || end <= start) return false
    val durationMs = end - start
    // Up to 18 hours any title passes. Up to 48 hours the title needs a continuous marker, so a
    // 30-hour "Canal 24h" passes and a 30-hour "News" fails.
    if (durationMs <= NORMAL_EPG_PROGRAM_MAX_DURATION_MS) return true
    return durationMs <= EXPLICIT_CONTINUOUS_EPG_MAX_DURATION_MS && EXPLICIT_CONTINUOUS_EPG_TITLE.containsMatchIn(program.title)
}

internal fun mergeChannelSources(local: ChannelStore, remote: ChannelStore): ChannelStore {
    // Equality with a default ChannelStore marks a side as empty, and the other side is returned
    // unchanged.
    if (local == ChannelStore()) return remote
    if (remote == ChannelStore()) return local
    // The later-refreshed store is primary, with local winning ties: local at 100 and remote at
    // 200 makes remote primary. Unlisted fields come only from the primary, blank listed strings
    // fall back to the other store, and the protocol becomes "GUIDE" if it is blank on both.
    val primary = if (local.iptvLastRefreshMs >= remote.iptvLastRefreshMs) local else remote
    val fallback = if (primary === local) remote else local
    return primary.copy(
        sourcePlaylistName = primary.sourcePlaylistName.ifBlank { fallback.sourcePlaylistName },
        iptvSourceId = primary.iptvSourceId.ifBlank { fallback.iptvSourceId },
        iptvDeviceUid = primary.iptvDeviceUid.ifBlank { fallback.iptvDeviceUid },
        sourceProtocol = primary.sourceProtocol.ifBlank { fallback.sourceProtocol.ifBlank { "GUIDE" } },
        iptvLastRefreshMs = maxOf(local.iptvLastRefreshMs, remote.iptvLastRefreshMs),
        guideChannelKeys = mergeLimitedStrings(primary.guideChannelKeys, fallback.guideChannelKeys),
        guideFingerprint = primary.guideFingerprint.ifBlank { fallback.guideFingerprint },
        channelIds = mergeLimitedStrings(primary.channelIds, fallback.channelIds),
        logos = mergeLimitedStrings(primary.logos, fallback.logos),
        groups = mergeLimitedStrings(primary.groups, fallback.groups)
    )
}

/**
 * Entries are trimmed, blanks and duplicates are dropped, and at most 40 are kept. The first
 * list's entries survive the cap first, so here primary values outrank fallback ones.
 */
internal fun mergeLimitedStrings(first: List<String>, second: List<String>): List<String> {
    // Example: ["a ", " a", ""] plus ["a", "b"] yields ["a", "b"], since trimming runs before
    // distinct.
    return (first + second)
        .map { it.trim() }
        .filter { it.isNotBlank() }
        .distinct()
        .take(40)
}

internal fun normalizePlaylistType(value: String?): String {
    // Matching ignores case and surrounding spaces. Null, blank and unknown values, and "auto"
    // itself, all map to "auto".
    return when (value?.trim()?.lowercase(Locale.US)) {
        "xtream" -> "xtream"
        "stremio_tv", "stremio-tv" -> "stremio_tv"
        "m3u" -> "m3u"
        else -> "auto"
    }
}

internal fun filterPlaylistsByName(name: String?, playlists: List<Playlist>): List<Playlist> {
    // With no descriptor-stream playlists, the input list is returned as is.
    if (playlists.isEmpty() || playlists.none { it.requiresDescriptorStreams }) return playlists
    val requested = name?.trim().orEmpty()
    // Other playlists always stay. Descriptor-stream ones stay only when their trimmed id equals
    // the trimmed name, so a null or blank name drops them all.
    return playlists.filter { playlist ->
        !playlist.requiresDescriptorStreams || (requested.isNotBlank() && playlist.id.trim() == requested)
    }
}

internal fun buildLiveRouteUrl(playlistId: String, channelId: Int, extension: String): String {
    // Only ts or m3u8, in any case, is kept; any other extension becomes ts.
    val safeExtension = extension.lowercase(Locale.US).takeIf { it == "ts" || it == "m3u8" } ?: "ts"
    // The trimmed id is form-encoded, so spaces become "+": ("my list", 7, "M3U8") ends in
    // my+list/7/m3u8.
    return "primehub://live-route/${URLEncoder.encode(playlistId.trim(), "UTF-8")}/$channelId/$safeExtension"
}

private const val STREMIO_LIVE_STREAM_CACHE_MS = 10L * 60L * 1_000L
private const val STREMIO_LIVE_STREAM_CACHE_MAX_ENTRIES = 120
private const val LIVE_TV_DEVICE_GUIDE_CLEANUP_KEY = "live_tv_device_guide_v2"
private const val LIVE_TV_DEVICE_LISTS_CLEANUP_KEY = "live_tv_device_lists_v1"
private const val BulkGuideChannelThreshold = 64
internal const val XTREAM_VOD_CACHE_MS = 12L * 60L * 60L * 1_000L
private const val VOD_LOOKUP_REUSE_MS = 90L * 1_000L
private const val MAX_INTERACTIVE_VOD_DOWNLOAD_BYTES = 128L * 1024L * 1024L
private const val LIVE_TV_STABLE_HEALTH_PREFERENCES_PREFIX = "live_tv_health_stable_v2_"
private const val ActiveLivePlaylistWarmChannelLimit = 10_000

private const val VodCanonicalIndexVersion = "title-v2"
private const val VodAssociationRuleVersion = "assoc-v2"

private const val NORMAL_EPG_PROGRAM_MAX_DURATION_MS = 18L * 60L * 60L * 1_000L
private const val EXPLICIT_CONTINUOUS_EPG_MAX_DURATION_MS = 48L * 60L * 60L * 1_000L
/**
 * Matches markers such as "24h", "24 horas", "always on" or "continuous" anywhere in a title,
 * ignoring case.
 */
private val EXPLICIT_CONTINUOUS_EPG_TITLE = Regex(
    """(?:\b24\s*h(?:oras?)?\b|\b24\s*horas?\b|\balways\s*on\b|\bcontinuous\b)""",
    RegexOption.IGNORE_CASE
)
