/*
 * Holds constants and checks for trailer streaming: isEndOfTrailerError walks an error's cause
 * chain looking for a YouTube rate limit or an HTTP 403 or 416 code, and isLegacyStreamUsable
 * screens playback sources.
 */
package com.zenvaria.tv.data.api

import java.util.concurrent.atomic.AtomicInteger

// Shared trailer-stream heuristics and helpers.
object TrailerStreamSupport {

private const val DEFAULT_USER_AGENT = "Mozilla/5.0 (Linux; Android 12; Android TV) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/133.0.0.0 Safari/537.36"

/**
 * 10 * 1024 * 1024 gives 10,485,760 bytes per chunk.
 */
internal const val TRAILER_CHUNK_BYTES: Long = 10L * 1024L * 1024L
internal const val LEGACY_SPLIT_CHUNK_BYTES: Long = 128L * 1024L
internal const val LEGACY_SPLIT_LOAD_CHECK_BYTES: Int = 64 * 1024

// Source of ids for newly opened streams
internal val NEXT_STREAM_ID = AtomicInteger()

internal val END_OF_TRAILER_CODES = setOf(403, 416)

@JvmStatic fun isEndOfTrailerError(error: Throwable?): Boolean {
    var current = error
    var depth = 0
    // Follows at most 12 causes, which also ends a cyclic cause chain; a null error returns false.
    while (current != null && depth < 12) {
        if (current is YouTubeRateLimitException) return true
        if (current is HttpException && current.code in END_OF_TRAILER_CODES) return true
        current = current.cause
        depth++
    }
    return false
}

/**
 * Only a source whose method is exactly "antigo", has a non-blank audio URL and is not an HLS
 * manifest passes.
 */
@JvmStatic fun isLegacyStreamUsable(stream: TrailerPlaybackSource): Boolean {
    if (stream.method != "antigo") return false
    if (stream.audioUrl.isNullOrBlank()) return false
    return !stream.isHlsManifest
}
}
