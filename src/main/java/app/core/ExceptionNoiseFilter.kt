package app.core

import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.source.BehindLiveWindowException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Tells expected player failures apart from real errors (CrashReporter.buildExceptionEvent keeps
 * them only as an info-level "filtered_exception"). An error is player noise when it was reported
 * from the player (error_area, error_source, screen or route naming the player or playback) and
 * its cause chain holds a failure of the stream rather than of the app: a live window the player
 * fell behind, an HTTP error answer of the stream server, or a network timeout, unknown host or
 * refused connection.
 */
object ExceptionNoiseFilter {

    /** The noise kind of [e] reported with [tags], or null when it is not player noise. */
    fun classifyPlayerNoise(e: Throwable, tags: Map<String, Any?>): String? {
        val fromPlayer = PLAYER_TAGS.any { key ->
            val value = tags[key]?.toString()?.lowercase() ?: return@any false
            value.contains("player") || value.contains("playback")
        }
        if (!fromPlayer) return null
        var cause: Throwable? = e
        var depth = 0
        // The chain is walked at most eight deep, and a self-referencing cause ends it.
        while (cause != null && depth < 8) {
            when (cause) {
                is BehindLiveWindowException -> return "behind_live_window"
                is HttpDataSource.InvalidResponseCodeException -> return "http_${cause.responseCode}"
                is SocketTimeoutException -> return "network_timeout"
                is UnknownHostException -> return "unknown_host"
                is ConnectException -> return "connection_refused"
            }
            cause = cause.cause?.takeIf { it !== cause }
            depth++
        }
        return null
    }

    private val PLAYER_TAGS = listOf("error_area", "error_source", "screen", "route")
}
